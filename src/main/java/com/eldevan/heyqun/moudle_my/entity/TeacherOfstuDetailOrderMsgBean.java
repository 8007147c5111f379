/*
 * Describes one order with its remarks, course counts, a course-type object and a list of course
 * sessions, each session holding an optional store address. The nested classes are inner, not
 * static, so creating one needs an existing enclosing instance, as in order.new
 * PtCourseInfolistBean(); the address class in turn needs a session instance.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class TeacherOfstuDetailOrderMsgBean {


    /**
     * ptCourseType : {"coueseMin":15,"name":"1V1瑜伽私教课程","id":35,"peopleMax":1}
     * id : 225
     * remarks :
     * courseNum : 5
     * largeTypeName : null
     * useCourse : 6
     */

    public int id;
    public String remarks;
    public int courseNum;
    public String largeTypeName;
    /**
     * useCourse and courseNum are separate ints; nothing here checks one against the other, and
     * the sample has useCourse 6 beside courseNum 5.
     */
    public int useCourse;
    private List<PtCourseInfolistBean> ptCourseInfolist;
    private PtCourseTypeBean ptCourseType;

    public List<PtCourseInfolistBean> getPtCourseInfolist() {
        return ptCourseInfolist;
    }

    public void setPtCourseInfolist(List<PtCourseInfolistBean> ptCourseInfolist) {
        this.ptCourseInfolist = ptCourseInfolist;
    }

    public PtCourseTypeBean getPtCourseType() {
        return ptCourseType;
    }

    public void setPtCourseType(PtCourseTypeBean ptCourseType) {
        this.ptCourseType = ptCourseType;
    }

    public class PtCourseInfolistBean {

        private CourseAddressBean courseAddress;
        public int orderId;
        public long endTime;
        public int userId;
        public int roomId;
        public int isEval;
        public long startTime;
        public int id;
        public int status;
        public String roomName;

        public CourseAddressBean getCourseAddress() {
            return courseAddress;
        }

        public void setCourseAddress(CourseAddressBean courseAddress) {
            this.courseAddress = courseAddress;
        }

        public class CourseAddressBean {
            public int id;
            public String storeName;
            public String address;
            public String addrDetail;
            /**
             * Coordinates are double and read 0.0 until set, which is a real point, so an unset
             * address can't be told from one at 0,0.
             */
            public double latitude;
            public double longitude;
        }
    }

    public class PtCourseTypeBean {
        /**
         * coueseMin : 15
         * name : 1V1瑜伽私教课程
         * id : 35
         * peopleMax : 1
         */

        public int coueseMin;
        public String name;
        public int id;
        public int peopleMax;
    }
}
