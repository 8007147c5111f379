/*
 * Holds a course detail response. The outer object carries a CourseBean, a TeacherInfoBean, a list
 * of StudentBean and two strings, all behind getters and setters. CourseBean nests an address
 * (CourseAddressBean), a course description (EtCourseBean, which holds case and level lists) and a
 * list of time entries (EtCourseTimeListBean). Only the object- and list-valued members of
 * CourseBean and EtCourseBean use accessors; every scalar member of the nested classes is a public
 * field read and written directly. Neither the outer class nor its nested classes implement
 * Serializable.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.util.List;

public class ExceDetailMsgBean {

    private CourseBean course;
    private String courseNote;
    private String servicePhone;
    private List<StudentBean> student;
    private TeacherInfoBean teacherInfo;

    public CourseBean getCourse() {
        return course;
    }

    public String getCourseNote() {
        return courseNote;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; it is null until setStudent runs.
     */
    public List<StudentBean> getStudent() {
        return student;
    }

    public TeacherInfoBean getTeacherInfo() {
        return teacherInfo;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public void setCourseNote(String courseNote) {
        this.courseNote = courseNote;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setStudent(List<StudentBean> student) {
        this.student = student;
    }

    public void setTeacherInfo(TeacherInfoBean teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    /**
     * Static nested, so instances are created without an outer ExceDetailMsgBean. courseAddress,
     * etCourse and etCourseTimeList are private with accessors, while every other member is a
     * public field.
     */
    public static class CourseBean {

        public int courseDays;
        public int courseMin;
        public long endTime;
        private CourseAddressBean courseAddress;
        private EtCourseBean etCourse;
        private List<EtCourseTimeListBean> etCourseTimeList;
        public int id;
        public String img;
        public int maxNum;
        public int minNum;
        /**
         * oldPrice and price are both doubles here, whereas CourseStoreRecBean keeps oldPrice as a
         * String.
         */
        public double oldPrice;
        public double price;
        /**
         * publishTime, beginTime, closeTime, startTime and endTime are independent long fields,
         * and nothing enforces any order between them.
         */
        public long publishTime;
        public long beginTime;
        public long closeTime;
        public long startTime;
        public int status;
        public String title;
        public int totalNum;
        public int userId;
        public int etCourseAddressId;
        public int roomId;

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
         * Address block with public fields only; latitude and longitude stay 0.0 when never
         * assigned.
         */
        public static class CourseAddressBean {

            public String addrDetail;
            public String addrId;
            public String address;
            public String backgroundImg;
            public int id;
            public double latitude;
            public double longitude;
            public String shortAddress;
            public String storeImg;
            public String storeName;
        }

        /**
         * Its two lists are private with accessors and stay null until set; the remaining members
         * are public fields.
         */
        public static class EtCourseBean {

            public String attentionContent;
            public String brief;
            public String briefImg;
            public long created;
            public String effect;
            public String effectImg;
            public int etTypeId;
            public int id;
            public String refundInstructions;
            public int status;
            public String title;
            public String titleImg;
            private List<EtCourseCaseListBean> etCourseCaseList;
            private List<EtCourseLevelListBean> etCourseLevelList;

            public List<EtCourseCaseListBean> getEtCourseCaseList() {
                return etCourseCaseList;
            }

            public List<EtCourseLevelListBean> getEtCourseLevelList() {
                return etCourseLevelList;
            }

            public void setEtCourseCaseList(List<EtCourseCaseListBean> etCourseCaseList) {
                this.etCourseCaseList = etCourseCaseList;
            }

            public void setEtCourseLevelList(List<EtCourseLevelListBean> etCourseLevelList) {
                this.etCourseLevelList = etCourseLevelList;
            }

            public static class EtCourseCaseListBean {

                public int etCourseId;
                public int id;
                public String img;
                public int operatorId;
                public int status;
            }

            public static class EtCourseLevelListBean {

                public String detail;
                public int etCourseId;
                public int id;
                public int level;
                public int status;
            }
        }

        /**
         * One element of etCourseTimeList, with its own start and end times and with course and
         * teacher names held as plain strings.
         */
        public static class EtCourseTimeListBean {

            public String courseName;
            public long created;
            public int etCourseInstId;
            public long endTime;
            public long startTime;
            public int id;
            public int status;
            public String teacherName;
        }
    }

    /**
     * favorableRate is typed Object, so it can hold a value of any type or null; the other members
     * have concrete types.
     */
    public static class TeacherInfoBean {

        public long created;
        public String factions;
        public Object favorableRate;
        public int id;
        public String imgPath;
        public String name;
        public int courseNum;
        public String experience;
        public String sentiment;
        public String teachDuration;
        public String sex;
    }

    /**
     * Element type of the student list, holding only icon, id and nickname.
     */
    public static class StudentBean {

        public String icon;
        public int id;
        public String nickname;
    }
}
