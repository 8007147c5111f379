/*
 * Holds coupon choices as one default coupon plus usable and disabled lists, each built from its
 * own nested type with public fields; the outer class exposes them only through getters and
 * setters. The three types overlap but are not identical, so a coupon moved between them has to be
 * copied field by field.
 */
package com.eldevan.heyqun.moudle_pay.entity;

import java.util.List;

public class PayCardCouponBean {

    /**
     * Null until set, and nothing here checks that it also appears in usableCoupon.
     */
    private DefaultCouponBean defaultCoupon;
    private List<DisabledCouponBean> disabledCoupon;
    private List<UsableCouponBean> usableCoupon;

    public DefaultCouponBean getDefaultCoupon() {
        return defaultCoupon;
    }

    public List<DisabledCouponBean> getDisabledCoupon() {
        return disabledCoupon;
    }

    public List<UsableCouponBean> getUsableCoupon() {
        return usableCoupon;
    }

    public void setDefaultCoupon(DefaultCouponBean defaultCoupon) {
        this.defaultCoupon = defaultCoupon;
    }

    public void setDisabledCoupon(List<DisabledCouponBean> disabledCoupon) {
        this.disabledCoupon = disabledCoupon;
    }

    public void setUsableCoupon(List<UsableCouponBean> usableCoupon) {
        this.usableCoupon = usableCoupon;
    }

    /**
     * Has discount but lacks name, isVisivle and storeName, which both list types carry.
     */
    public static class DefaultCouponBean {

        public int checkStatus;
        public int couponId;
        public double discount;
        public long endTime;
        public int id;
        public int label;
        public String limitMessage;
        public String notice;
        public double preferential;
        public long startTime;
        public int type;
    }

    /**
     * Has the same fields as UsableCouponBean except discount.
     */
    public static class DisabledCouponBean {

        public int checkStatus;
        public int couponId;
        public long endTime;
        public int id;
        public boolean isVisivle;
        public int label;
        public String limitMessage;
        public String name;
        public String notice;
        public double preferential;
        public long startTime;
        public String storeName;
        public int type;
    }

    public static class UsableCouponBean {

        public int checkStatus;
        public int couponId;
        public double discount;
        public long endTime;
        public int id;
        public boolean isVisivle;
        public int label;
        public String limitMessage;
        public String name;
        public String notice;
        public double preferential;
        public long startTime;
        public String storeName;
        public int type;
    }
}
