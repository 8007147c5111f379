/*
 * Holds order-confirmation data as private fields with getter/setter pairs. It reuses
 * CouponNewBean.AllCouponsBean for the coupon lists but declares its own smaller coupon,
 * coupon-instance and course types. Inside this class the names CouponInstBean, CouponsBean and
 * CourseBean mean the nested classes below, not CouponNewBean's classes of the same names, so
 * values can only pass between the two by copying fields.
 */
package com.eldevan.heyqun.moudle_pay.entity;

import java.io.Serializable;
import java.util.List;

public class EsceOrderConfirmBean {

    /**
     * Same type as CouponNewBean's allCoupons, so one AllCouponsBean object can be set on both
     * beans.
     */
    private CouponNewBean.AllCouponsBean allCoupons;
    private CouponInstBean couponInst;
    private int couponNum;
    private List<CouponsBean> coupons;
    private CourseBean course;
    private String token;
    private double totalAccount;

    public CouponNewBean.AllCouponsBean getAllCoupons() {
        return allCoupons;
    }

    public CouponInstBean getCouponInst() {
        return couponInst;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public CourseBean getCourse() {
        return course;
    }

    public String getToken() {
        return token;
    }

    public double getTotalAccount() {
        return totalAccount;
    }

    public void setAllCoupons(CouponNewBean.AllCouponsBean allCoupons) {
        this.allCoupons = allCoupons;
    }

    public void setCouponInst(CouponInstBean couponInst) {
        this.couponInst = couponInst;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalAccount(double totalAccount) {
        this.totalAccount = totalAccount;
    }

    /**
     * Serializable with serialVersionUID fixed at 1, which lets data serialized earlier still load
     * after compatible field changes. It is the only Serializable type in this file.
     */
    public static class CouponsBean implements Serializable {

        private static final long serialVersionUID = 1L;

        public String code;
        public int couponId;
        public long endTime;
        public int id;
        public String limitMessage;
        public String name;
        public double preferential;
        public long startTime;
        public String timeLimitDepict;

    }

    public static class CouponInstBean {
        public int couponId;
        public double discount;
        public int id;
        public double preferential;
    }

    /**
     * Differs from CouponNewBean.CourseBean: the counts use camel-case names (minNum, maxNum,
     * totalNum) and extra time fields such as beginTime and closeTime are present.
     */
    public static class CourseBean {
        public int minNum;
        public int status;
        public String img;
        public long publishTime;
        public Object remarks;
        public double price;
        public double oldPrice;
        public Object countDown;
        public int maxNum;
        public int totalNum;
        public long startTime;
        public long endTime;
        public long closeTime;
        public int id;
        public long beginTime;
        public int userId;
        public String title;
        public Object courseAddress;
        public Object isCountDown;
        public Object distance;
        public int courseMin;
        public Object etCourseTimeList;
        public Object etCourse;
        public String storeName;
        public int courseDays;


        public int etCourseAddressId;
        public Object roomName;
        public int roomId;
        public String nickname;
    }
}
