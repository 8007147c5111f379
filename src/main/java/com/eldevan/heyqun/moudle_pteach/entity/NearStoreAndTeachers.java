/*
 * Pairs one CourseAddressBean with a list of UserBean entries, both behind plain getters and
 * setters. The nested classes are public-field holders in which most fields are Object.
 * CourseAddressBean also turns a numeric argument into text with getFormatJuli, which hands values
 * of 1 to 9 thousands to NumberFormatUtils.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import app.util.NumberFormatUtils;

import java.util.List;

public class NearStoreAndTeachers {
    private CourseAddressBean courseAddress;
    /**
     * user is the list of UserBean entries and is null if never set.
     */
    private List<UserBean> user;

    public CourseAddressBean getCourseAddress() {
        return courseAddress;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setCourseAddress(CourseAddressBean courseAddress) {
        this.courseAddress = courseAddress;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * Teacher entry in which only courseNum, icon, id, nickname and teachDuration are typed; the
     * rest are Object.
     */
    public static class UserBean {
        public Object account;
        public Object auth;
        public Object birthDay;
        public Object code;
        public Object courseCardType;
        public int courseNum;
        public Object created;
        public Object email;
        public Object factions;
        public Object favorableRate;
        public Object height;
        public String icon;
        public int id;
        public Object isexpInfo;
        public String nickname;
        public Object phone;
        public Object ptCourseTypeInfo;
        public Object ptStoreTeacherId;
        public Object pwd;
        public Object sex;
        public Object signature;
        public Object status;
        public Object storeTeacherId;
        public String teachDuration;
        public Object teacherStatus;
        public Object type;
        public Object userEvals;
        public Object userInfo;
        public Object userReal;
        public Object weChat;
    }

    public static class CourseAddressBean {

        public Object annContent;
        public Object cardType;
        public Object feature;
        public Object featuredCouses;
        public Object addressImg;
        public Object lableId;
        public Object lableImg;
        public Object dateline;
        public Object priority;
        public Object areaName;
        public Object doorbell;
        public Object courseAddressActive;
        public Object oldPrice;
        public Object frequentedStores;
        public Object courseAddressCurCourse;
        public Object price;
        public Object teachers;
        public Object created;
        public Object dutyDistance;
        public Object backgroundImg;
        public Object startTime;
        public Object kindlyReminder;
        public int id;
        public int learnNum;
        public Object storeImgs;
        public Object rooms;
        public Object remark;
        public Object storeBreak;
        public int status;
        public Object attention;
        public Object introduction;
        public String storeName;
        public Object storeTeacher;
        public Object keyWord;
        public Object lableName;
        public Object adminUserId;
        public Object courseAddressAreaId;
        public Object type;
        public Object monthlyOrder;
        public Object mouthOrderNum;
        public Object addrId;
        /**
         * longitude and latitude are ints here, unlike juli, which is a double.
         */
        public int longitude;
        public Object addrDetail;
        public Object isCard;
        public String storeImg;
        public Object address;
        public Object endTime;
        public int latitude;
        /**
         * getFormatJuli never reads this field; pass it as the argument to format this instance's
         * value.
         */
        public double juli;
        public Object shortAddress;

        // Formats a distance in metres as "m" below 1000, otherwise as "km"
        public String getFormatJuli(Double mJuli){
            // A null argument skips every branch and returns an empty string.
            if (null!=mJuli){
                // intValue truncates toward zero, so 999.9 gives 999 and prints as 999m; negatives
                // such as -5.0 also take the m branch.
                int  a = mJuli.intValue();
                if (a < 1000){
                    return a+"m";
                }else{
                    // a/1000 is integer division: 1534 gives 1, which is under 10, so 1534/1000.0
                    // = 1.534 goes to formatOptionalDecimals before km is appended.
                    if (a/1000<10){
                        return NumberFormatUtils.formatOptionalDecimals(a/1000.0)+"km";
                    }else if (a/1000<100){
                        // From 10000 to 99999 the whole quotient prints, so 25750 gives 25km.
                        return (a/1000)+"km";
                    }else{
                        // Values of 100000 and above are capped as fixed text, so 150000 gives
                        // >99km.
                        return ">99km";
                    }
                }
            }
            return "";
        }
    }

}
