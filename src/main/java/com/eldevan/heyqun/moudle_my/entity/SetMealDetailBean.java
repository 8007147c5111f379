/*
 * Public-field record of one card, with a list of store addresses and one nested user card object,
 * both reached through accessors.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class SetMealDetailBean {

    public String name;
    public int label;
    public String explanation;
    public String storeName;
    public int cardType;
    public String cardInfo;
    public String remark;
    public int cardPlatform;

    /**
     * Null until set; the list is stored and returned by reference.
     */
    private List<CourseAddressListBean> courseAddressList;
    private UserCourseCardBean userCourseCard;

    public List<CourseAddressListBean> getCourseAddressList() {
        return courseAddressList;
    }

    /**
     * The accessor pair is named getUserCourseCardBean and setUserCourseCardBean although the
     * field is userCourseCard; both read and write that one field.
     */
    public UserCourseCardBean getUserCourseCardBean() {
        return userCourseCard;
    }

    public void setCourseAddressList(List<CourseAddressListBean> courseAddressList) {
        this.courseAddressList = courseAddressList;
    }

    public void setUserCourseCardBean(UserCourseCardBean userCourseCard) {
        this.userCourseCard = userCourseCard;
    }

    /**
     * Address entry; isActive is typed Object, so readers check its type before use.
     */
    public static class CourseAddressListBean {
        public Object courseAddressCurCourse;
        public String addrId;
        public String addrDetail;
        public int lableId;
        public String storeImg;
        public String address;
        public Object isActive;
        /**
         * A double that defaults to 0.0 when unset.
         */
        public double juli;
        public int id;
        public double latitude;
        public double longitude;
        public String backgroundImg;
        public String shortAddress;
        public int status;
        public String storeName;
        public int type;
        public int dutyDistance;
        public String lableImg;
    }

    public static class UserCourseCardBean {
        public int limitId;
        public String nickName;
        public String icon;
        /**
         * Primitive int that defaults to 0 when unset.
         */
        public int useableNum;
        /**
         * Primitive long, so an unset value reads as 0.
         */
        public long invalidTime;
        public Object remarks;
        public int orderId;
        public int storeId;
    }

}
