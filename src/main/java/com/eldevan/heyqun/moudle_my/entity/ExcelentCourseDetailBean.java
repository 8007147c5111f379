/*
 * Holds one top-level record with amounts and int flags and, nested under it, a course instance
 * that in turn carries its address, its course notes and a list of scheduled time slots. Top-level
 * scalars and most nested fields are public, while the three nested objects and the slot list sit
 * behind getters and setters, so code reaches them through chains such as
 * getEtCourseInst().getCourseAddress(). Each nested reference is null until set, so every step of
 * such a chain needs a null check.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class ExcelentCourseDetailBean {

    public int id;
    /**
     * Id of the linked course instance; nothing here checks that it matches etCourseInst.id.
     */
    public int etCourseInstId;
    public String code;
    /**
     * amount and pay are separate doubles; no relation between them is computed here.
     */
    public double amount;
    public double pay;
    /**
     * needEval and needDuty are int flags rather than booleans, and their accepted values are not
     * checked.
     */
    public int needEval;
    public int needDuty;
    public int status;

    /**
     * Null until set; the only object-typed member of the outer class, reached through its getter.
     */
    private EtCourseInstBean etCourseInst;

    public EtCourseInstBean getEtCourseInst() {
        return etCourseInst;
    }

    public void setEtCourseInst(EtCourseInstBean etCourseInst) {
        this.etCourseInst = etCourseInst;
    }

    /**
     * Course instance with timing, capacity and price fields, plus the nested address, course
     * notes and schedule list.
     */
    public static class EtCourseInstBean {

        private CourseAddressBean courseAddress;
        public int id;
        /**
         * startTime, endTime and beginTime are three separate longs; this class neither orders nor
         * compares them.
         */
        public long startTime;
        public long endTime;
        public long beginTime;
        public int etCourseAddressId;
        public String storeName;
        public int roomId;
        /**
         * roomName is Object while roomId is an int, so a reader must check its type before
         * treating it as text.
         */
        public Object roomName;
        public int courseMin;
        public int courseDays;
        /**
         * maxNum and totalNum are independent ints; nothing here keeps totalNum at or below
         * maxNum.
         */
        public int maxNum;
        public int totalNum;
        public double price;
        public int status;
        public String img;
        public int userId;
        public String nickname;
        public String title;
        private EtCourseBean etCourse;
        /**
         * Null until set; the list is stored and returned by reference.
         */
        private List<EtCourseTimeListBean> etCourseTimeList;

        public CourseAddressBean getCourseAddress() {
            return courseAddress;
        }

        public EtCourseBean getEtCourse() {
            return etCourse;
        }

        public List<EtCourseTimeListBean> getEtCourseTimeList() {
            return etCourseTimeList;
        }

        public void setCourseAddress(CourseAddressBean courseAddress) {
            this.courseAddress = courseAddress;
        }

        public void setEtCourse(EtCourseBean etCourse) {
            this.etCourse = etCourse;
        }

        public void setEtCourseTimeList(List<EtCourseTimeListBean> etCourseTimeList) {
            this.etCourseTimeList = etCourseTimeList;
        }

        /**
         * One scheduled slot of the instance; its etCourseInstId repeats the parent's id without
         * being checked against it.
         */
        public static class EtCourseTimeListBean {
            public int id;
            public int etCourseInstId;
            public String courseName;
            public long startTime;
            public long endTime;
            public int courseStatus;
            public String teacherName;
            public Object remark;
            public int status;
            public long created;
        }

        /**
         * Address record in which many fields are typed Object and accept any value, so readers
         * must test for null and the runtime type before casting.
         */
        public static class CourseAddressBean {

            public String address;
            public String addrId;
            public String addrDetail;
            /**
             * latitude and longitude default to 0.0 when unset, which cannot be told apart here
             * from a real zero coordinate.
             */
            public double latitude;
            public double longitude;
            public int courseAddressAreaId;
            public String storeName;
            public Object addressImg;
            public String storeImg;
            public Object storeImgs;
            public int lableId;
            public Object lableName;
            public Object lableImg;
            public double minPrice;
            public double oldPrice;
            public double price;
            public String introduction;
            public Object areaName;
            public Object cardType;
            public Object attention;
            public String backgroundImg;
            public String remark;
            public int isCard;
            public String annContent;
            public Object doorbell;
            public String keyWord;
            public Object isSms;
            public String shortAddress;
            public Object regionalism;
            public Object storePhone;
            public int monthlyOrder;
            public int adminUserId;
            public Object cityName;
            public int type;
            public int status;
            public long created;
            public Object feature;
            public Object juli;
            public Object startTime;
            public Object dateline;
            public Object isAble;
            public String storeBreak;
            public Object courseAddressArea;
            public Object storeTeacher;
            public int courseMaxNum;
            public int learnNum;
            public Object courseAddressActive;
            public Object courseAddressCurCourse;
            public Object teachers;
            public Object rooms;
            public String kindlyReminder;
            public Object featuredCouses;
            public Object frequentedStores;
            public Object ptCourseAddressId;
            public Object mouthOrderNum;
            public int dutyDistance;
            /**
             * The address's own id is declared near the end and defaults to 0 when unset.
             */
            public int id;
            public Object endTime;
            public Object priority;
        }

        /**
         * Holds only the attention text of the course.
         */
        public static class EtCourseBean {
            public String attentionContent;

        }
    }

}
