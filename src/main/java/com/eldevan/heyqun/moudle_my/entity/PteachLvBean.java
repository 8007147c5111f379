/*
 * Public-field record of one course entry, with a nested course-type object reached through a
 * getter and setter.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class PteachLvBean {

    public int id;
    public int teacherId;
    /**
     * startTime is a String here, not a long as in PtCourseMsgBean, so it must be parsed before
     * any comparison.
     */
    public String startTime;
    /**
     * courseNum and useCourse are independent ints; nothing here keeps useCourse within courseNum.
     */
    public int courseNum;
    public String storeName;
    public Object phone;
    public int addressId;
    public String nickName;
    public String icon;
    public String largeTypeName;
    public int useCourse;
    /**
     * Null until set, so getPtCourseType().name needs a null check first.
     */
    private PtCourseTypeBean ptCourseType;

    public PtCourseTypeBean getPtCourseType() {
        return ptCourseType;
    }

    public void setPtCourseType(PtCourseTypeBean ptCourseType) {
        this.ptCourseType = ptCourseType;
    }

    public static class PtCourseTypeBean {
        public int id;
        public int largeTypeId;
        public String name;
        public String img;
        public int coueseMin;
        public int status;
        public String ptIcon;
        public String bgImg;
        public int peopleMax;
        public String cycle;
        public String courseFlow;
        public String depict;
        public String attention;
        public String suitPerson;
        public String function;
        public int learnNum;
    }
}
