/*
 * Holds a set-meal or card offer in which most fields are typed Object and passed through
 * unchanged. setBuyAbleNum, setDiscount and setPrice differ: they accept Object and convert into
 * primitive fields, turning null into zero, so their getters never return null. For those three
 * fields the getter and setter therefore have different types, while setTotalPrice and setCardType
 * take primitives directly. The class is Serializable with a fixed serialVersionUID.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class HomeRushSetmealBean implements Serializable {

    /**
     * The int literal 1 is widened to long; changing this value breaks reading instances written
     * with the old one.
     */
    private static final long serialVersionUID = 1;

    private int buyAbleNum;
    private Object cardInfo;
    private Object cardLimitId;
    private int cardType;
    private Object courseCardLimit;
    private Object courseNum;
    private Object courseSalePrice;
    private Object created;
    private double discount;
    private Object explanation;
    /**
     * id, like most members here, is Object, so whatever is set (a boxed number, a string or null)
     * is kept and returned as is.
     */
    private Object id;
    private Object img;
    private Object indexStatus;
    private Object isBuyAble;
    private String name;
    private double price;
    private Object remark;
    private Object status;
    private Object timeLimit;
    private double totalPrice;
    private Object useAbleNum;
    private Object userCardId;
    private Object validity;

    public int getBuyAbleNum() {
        return buyAbleNum;
    }

    public Object getCardInfo() {
        return cardInfo;
    }

    public Object getCardLimitId() {
        return cardLimitId;
    }

    public int getCardType() {
        return cardType;
    }

    public Object getCourseCardLimit() {
        return courseCardLimit;
    }

    public Object getCourseNum() {
        return courseNum;
    }

    public Object getCourseSalePrice() {
        return courseSalePrice;
    }

    public Object getCreated() {
        return created;
    }

    public double getDiscount() {
        return discount;
    }

    public Object getExplanation() {
        return explanation;
    }

    public Object getId() {
        return id;
    }

    public Object getImg() {
        return img;
    }

    public Object getIndexStatus() {
        return indexStatus;
    }

    public Object getIsBuyAble() {
        return isBuyAble;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public Object getRemark() {
        return remark;
    }

    public Object getStatus() {
        return status;
    }

    public Object getTimeLimit() {
        return timeLimit;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Object getUseAbleNum() {
        return useAbleNum;
    }

    public Object getUserCardId() {
        return userCardId;
    }

    public Object getValidity() {
        return validity;
    }

    /**
     * Null gives 0; any other value is cast to Integer and unboxed, so Integer 3 stores 3. A Long
     * or Double throws ClassCastException rather than being converted, unlike setDiscount and
     * setPrice, which accept any Number.
     */
    public void setBuyAbleNum(Object buyAbleNum) {
        this.buyAbleNum = buyAbleNum==null?0:(int) buyAbleNum;
    }

    public void setCardInfo(Object cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCardLimitId(Object cardLimitId) {
        this.cardLimitId = cardLimitId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCourseCardLimit(Object courseCardLimit) {
        this.courseCardLimit = courseCardLimit;
    }

    public void setCourseNum(Object courseNum) {
        this.courseNum = courseNum;
    }

    public void setCourseSalePrice(Object courseSalePrice) {
        this.courseSalePrice = courseSalePrice;
    }

    public void setCreated(Object created) {
        this.created = created;
    }

    /**
     * Takes Object although getDiscount returns double, so callers may pass null, an Integer or a
     * Double.
     */
    public void setDiscount(Object discount) {
        // Null becomes 0. Any other value must be a Number and is widened to double:
        // Integer 8 gives 8.0, and Double 0.8 is kept as 0.8.
        this.discount = discount==null?0:((Number) discount).doubleValue();
    }

    public void setExplanation(Object explanation) {
        this.explanation = explanation;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setImg(Object img) {
        this.img = img;
    }

    public void setIndexStatus(Object indexStatus) {
        this.indexStatus = indexStatus;
    }

    public void setIsBuyAble(Object isBuyAble) {
        this.isBuyAble = isBuyAble;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Converts the same way as setDiscount. A non-Number such as a String throws
     * ClassCastException.
     */
    public void setPrice(Object price) {
        // Null becomes 0.0. Any other value must be a Number; an Integer such as 20 is widened
        // to 20.0.
        this.price = price==null?0.0:((Number) price).doubleValue();
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTimeLimit(Object timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * Unlike price and discount, totalPrice takes a primitive double, so a null cannot be passed
     * here.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * useAbleNum stays Object, unlike buyAbleNum, so null is stored as null rather than turned
     * into zero.
     */
    public void setUseAbleNum(Object useAbleNum) {
        this.useAbleNum = useAbleNum;
    }

    public void setUserCardId(Object userCardId) {
        this.userCardId = userCardId;
    }

    public void setValidity(Object validity) {
        this.validity = validity;
    }
}
