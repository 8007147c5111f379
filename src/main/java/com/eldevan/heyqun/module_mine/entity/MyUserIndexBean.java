/*
 * Gathers one user's summary values in a single mutable object: counters, amounts, profile strings
 * and two nested objects. Most fields sit behind getters and setters that pass values through,
 * while auth and couponLabel are public and have no accessors. The nested IsSmOrPushBean is static
 * and can be created on its own, but SysParam is an inner class, so each instance needs an
 * enclosing MyUserIndexBean. Nothing here computes or checks values, so cardAndCouponCount is not
 * derived from cardCount and couponCount and can disagree with them.
 */
package com.eldevan.heyqun.module_mine.entity;

/**
 * 个人中心实体
 */
public class MyUserIndexBean {
    /**
     * auth is public with no getter or setter, so it is read and written by direct field access
     * and starts at 0.
     */
    public int auth;

    private int totalOrderNum;
    private String sex;
    private int score;
    private int courseEval;
    private int courseWait;
    private int mallEval;
    private int cardCount;
    private double payNum;
    /**
     * isSmOrPush and sysParam stay null until their setters are called, so callers must null-check
     * before reading their fields.
     */
    private IsSmOrPushBean isSmOrPush;
    private int userLevel;
    private int mallReceipt;
    private String headImg;
    private int ptOrderNum;
    private int isLeaguer;
    /**
     * couponCount and couponNum are separate fields with separate accessors, and setting one
     * leaves the other unchanged.
     */
    private int couponCount;
    private int activeOrderNum;
    private int couponNum;

    /**
     * totalCoin, payNum and amount are doubles, so a value such as 0.1 is stored approximately and
     * needs rounding or formatting before display.
     */
    private double totalCoin;
    private int orderNum;
    private int messageNum;
    private int cardAndCouponCount;
    private double amount;
    private SysParam sysParam;
    private int mallSend;
    private String username;
    private String signature;
    private int etOrderNum;
    /**
     * couponLabel is public like auth, has no accessors, and stays null until assigned.
     */
    public String couponLabel;

    public int getActiveOrderNum() {
        return activeOrderNum;
    }

    public double getAmount() {
        return amount;
    }

    public int getCardAndCouponCount() {
        return cardAndCouponCount;
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public int getCourseEval() {
        return courseEval;
    }

    public int getCourseWait() {
        return courseWait;
    }

    public int getEtOrderNum() {
        return etOrderNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsLeaguer() {
        return isLeaguer;
    }

    public IsSmOrPushBean getIsSmOrPush() {
        return isSmOrPush;
    }

    public int getMallEval() {
        return mallEval;
    }

    public int getMallReceipt() {
        return mallReceipt;
    }

    public int getMallSend() {
        return mallSend;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public double getPayNum() {
        return payNum;
    }

    public int getPtOrderNum() {
        return ptOrderNum;
    }

    public int getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public SysParam getSysParam() {
        return sysParam;
    }

    public double getTotalCoin() {
        return totalCoin;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUsername() {
        return username;
    }

    public void setActiveOrderNum(int activeOrderNum) {
        this.activeOrderNum = activeOrderNum;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCardAndCouponCount(int cardAndCouponCount) {
        this.cardAndCouponCount = cardAndCouponCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setCourseEval(int courseEval) {
        this.courseEval = courseEval;
    }

    public void setCourseWait(int courseWait) {
        this.courseWait = courseWait;
    }

    public void setEtOrderNum(int etOrderNum) {
        this.etOrderNum = etOrderNum;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsLeaguer(int isLeaguer) {
        this.isLeaguer = isLeaguer;
    }

    public void setIsSmOrPush(IsSmOrPushBean isSmOrPush) {
        this.isSmOrPush = isSmOrPush;
    }

    public void setMallEval(int mallEval) {
        this.mallEval = mallEval;
    }

    public void setMallReceipt(int mallReceipt) {
        this.mallReceipt = mallReceipt;
    }

    public void setMallSend(int mallSend) {
        this.mallSend = mallSend;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPayNum(double payNum) {
        this.payNum = payNum;
    }

    public void setPtOrderNum(int ptOrderNum) {
        this.ptOrderNum = ptOrderNum;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSysParam(SysParam sysParam) {
        this.sysParam = sysParam;
    }

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * As a static nested class, it can be created with new MyUserIndexBean.IsSmOrPushBean()
     * without an outer instance. Both flags are Object and default to null.
     */
    public static class IsSmOrPushBean {

        private Object isSms;
        private Object isPush;

        public Object getIsPush() {
            return isPush;
        }

        public Object getIsSms() {
            return isSms;
        }

        public void setIsPush(Object isPush) {
            this.isPush = isPush;
        }

        public void setIsSms(Object isSms) {
            this.isSms = isSms;
        }
    }

    /**
     * As a non-static inner class, creating one needs an outer object, written outer.new
     * SysParam(), and each instance keeps a hidden reference to that outer object.
     */
    public class SysParam {

        public String remarks;
        public String code;
        public String name;
        public String paraValue;

        /**
         * id is a public int that defaults to 0, and the four public strings above it default to
         * null.
         */
        public int id;
    }
}
