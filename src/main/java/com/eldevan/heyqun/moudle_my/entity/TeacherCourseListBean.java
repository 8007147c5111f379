/*
 * Pairs a course entry's start time with a nested info object carrying course, store, booking and
 * count details. The outer startTime and the nested startTime are separate fields; nothing here
 * keeps them equal, so each must be set on its own.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class TeacherCourseListBean {


    /**
     * teacherCourseInfo : {"courseName":"测试1、封顶价格创意拉萨克罗斯","courseNum":1,"endTime":1586001831000,"id":1,"ptCourseNum":null,"startTime":1586001394000,"storeName":"门店测试","courseLabel":"1#3#","isSigin":"","phone":null,"ptOrderId":1,"status":"2","userId":1,"totalCourseNum": 10,"peopleNum":1/3}
     * startTime : 1586001394000
     */

    private TeacherCourseInfoBean teacherCourseInfo;
    private long startTime;

    public TeacherCourseInfoBean getTeacherCourseInfo() {
        return teacherCourseInfo;
    }

    public void setTeacherCourseInfo(TeacherCourseInfoBean teacherCourseInfo) {
        this.teacherCourseInfo = teacherCourseInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public static class TeacherCourseInfoBean {
        /**
         * courseName : 测试1、封顶价格创意拉萨克罗斯
         * courseNum : 1
         * endTime : 1586001831000
         * id : 1
         * ptCourseNum : null
         * startTime : 1586001394000
         * storeName : 门店测试
         * courseLabel : 1#3#
         * isSigin :
         * phone : null
         * ptOrderId : 1
         * status : 2
         * userId : 1
         * totalCourseNum:10
         * peopleNum:1/3
         */

        public String courseName;
        public int courseNum;
        public long endTime;
        public int id;
        /**
         * Typed Object, so callers must check the runtime type before casting.
         */
        public Object ptCourseNum;
        public long startTime;
        public String storeName;
        public String courseLabel;
        public String isSigin;
        public String nickName;
        public Object phone;
        /**
         * Boxed Long, so it can be null; assigning it to a long unboxes it and throws
         * NullPointerException when null.
         */
        public Long ptOrderId;
        public String status;
        public Long userId;
        public int totalCourseNum;
        /**
         * peopleNum is text, so a sample value like 1/3 is kept as the string rather than
         * computed.
         */
        public String peopleNum;
    }
}
