/*
 * Holds one coupon entry as a mutable data object whose private fields are reached only through
 * getters and setters that store and return values unchanged. Several fields, namely discount,
 * order, orderId, coupon and doTime, are typed as Object, so their content depends entirely on
 * what the caller sets. toString reports only timeInfo, preferential, funcType, name and status
 * under the label "Bean3", so logged output does not show ids, codes or times. Unlike some sibling
 * beans, it does not implement Serializable.
 */
package com.eldevan.heyqun.module_mine.entity;

/**
 * 搜集卡券的优惠券的类
 */
public class CardVoucherCouponsBean {

    private int couponId;
    private String name;
    /**
     * preferential is a float, which keeps only about seven significant decimal digits, so large
     * or long-fraction amounts are rounded when stored.
     */
    private float preferential;
    private Object discount;
    private String timeInfo;
    private String code;
    private Object order;
    private Object orderId;
    private int id;
    private int userId;
    private long created;
    private int funcType;
    private int type;
    private int status;
    private int large;
    private int small;
    private Object coupon;
    /**
     * startTime and endTime are independent longs with their own accessors. Nothing ties them
     * together, so a caller may set an endTime earlier than startTime.
     */
    private long startTime;
    private long endTime;
    
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCode() {
        return code;
    }

    public Object getCoupon() {
        return coupon;
    }

    public int getCouponId() {
        return couponId;
    }

    public long getCreated() {
        return created;
    }

    public Object getDiscount() {
        return discount;
    }

    public Object getDoTime() {
        return doTime;
    }

    public int getFuncType() {
        return funcType;
    }

    public int getId() {
        return id;
    }

    public int getLarge() {
        return large;
    }

    public String getName() {
        return name;
    }

    public Object getOrder() {
        return order;
    }

    public Object getOrderId() {
        return orderId;
    }

    public float getPreferential() {
        return preferential;
    }

    public int getSmall() {
        return small;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoupon(Object coupon) {
        this.coupon = coupon;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    /**
     * Writes the doTime field, which is declared after the methods near the end of the class.
     * Field position does not affect access in Java.
     */
    public void setDoTime(Object doTime) {
        this.doTime = doTime;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLarge(int large) {
        this.large = large;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public void setPreferential(float preferential) {
        this.preferential = preferential;
    }

    public void setSmall(int small) {
        this.small = small;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * doTime is an ordinary instance field and defaults to null until setDoTime is called.
     */
    private Object doTime;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as 'null' and an empty
        // one as ''.
        return "Bean3{" +
                "timeInfo='" + timeInfo + '\'' +
                ", preferential=" + preferential +
                ", funcType=" + funcType +
                ", name='" + name + '\'' +
                ", status=" + status +
                '}';
    }
}
