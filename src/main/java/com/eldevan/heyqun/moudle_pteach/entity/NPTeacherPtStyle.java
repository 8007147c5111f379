/*
 * Groups a list of ActiveBean entries with one PtCourseTypeInfoBean. Both are reached through
 * plain getters and setters that do no copying or checks. The nested classes are public-field
 * holders. ActiveBean keeps nickName, teacherStatus, storeName and typeName as Object, so callers
 * must check the runtime type before using them.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import java.util.List;

public class NPTeacherPtStyle {


    private List<ActiveBean> active;
    private PtCourseTypeInfoBean ptCourseTypeInfo;

    public List<ActiveBean> getActive() {
        return active;
    }

    public PtCourseTypeInfoBean getPtCourseTypeInfo() {
        return ptCourseTypeInfo;
    }

    public void setActive(List<ActiveBean> active) {
        this.active = active;
    }

    public void setPtCourseTypeInfo(PtCourseTypeInfoBean ptCourseTypeInfo) {
        this.ptCourseTypeInfo = ptCourseTypeInfo;
    }

    public static class ActiveBean {

        public String activeName;
        public Object nickName;
        public Object teacherStatus;
        public double price;
        public Object storeName;
        /**
         * courseMinNum and courseMaxNum are independent ints, and nothing here checks that the
         * minimum stays at or below the maximum.
         */
        public int courseMinNum;
        public long created;
        public int id;
        public Object typeName;
        public int status;
        public int courseMaxNum;
        public String content;
    }

    public static class PtCourseTypeInfoBean {

        public int peopleMax;
        public double price;
        public double expPrice;
        public int addressType;
        public int id;
        public long created;
        public int courseMin;
        public int status;
        public int courseNumMin;
    }
}
