/*
 * Holds one card record as a Serializable mutable data object, and every field is private with a
 * getter and setter that pass the value through unchanged. Unlike the store card bean, buyAbleNum,
 * isBuyAble, indexStatus, useAbleNum, validity and courseCardLimit are typed as String rather than
 * Object. price is a double, totalPrice a float and courseSalePrice an int, so the three amounts
 * carry different precision. toString prints only courseNum, cardInfo, userCardId and id.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class SetMealBean implements Serializable {
    /**
     * Keeping this value fixed lets earlier serialized instances load. Changing it makes those
     * streams fail with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String buyAbleNum;
    private String img;
    private String cardInfo;
    private String name;
    private double discount;
    private String explanation;
    /**
     * 用户卡的id号
     */
    private int userCardId;
    /**
     * price is a double and totalPrice a float, so comparing them directly can disagree. For
     * example, 0.1f widened to double is 0.10000000149011612, not 0.1.
     */
    private double price;
    private String indexStatus;
    private String isBuyAble;
    /**
     * createdId is an int distinct from created, which is a long, and the two are set separately.
     */
    private int createdId;
    private String useAbleNum;
    private String validity;
    private String remark;
    private String courseCardLimit;
    /**
     * As a float, totalPrice keeps only about seven significant digits, so large totals are
     * rounded when stored.
     */
    private float totalPrice;
    private int courseNum;
    private int status;
    private long created;
    private int timeLimit;
    /**
     * courseSalePrice is an int, so it cannot hold a fraction. A caller casting 19.9 to int before
     * calling setCourseSalePrice stores 19.
     */
    private int courseSalePrice;//课程单价

    public String getBuyAbleNum() {
        return buyAbleNum;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getCourseCardLimit() {
        return courseCardLimit;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getCourseSalePrice() {
        return courseSalePrice;
    }

    public long getCreated() {
        return created;
    }

    public int getCreatedId() {
        return createdId;
    }

    public double getDiscount() {
        return discount;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIndexStatus() {
        return indexStatus;
    }

    public String getIsBuyAble() {
        return isBuyAble;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getUseAbleNum() {
        return useAbleNum;
    }

    public int getUserCardId() {
        return userCardId;
    }

    public String getValidity() {
        return validity;
    }

    public void setBuyAbleNum(String buyAbleNum) {
        this.buyAbleNum = buyAbleNum;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCourseCardLimit(String courseCardLimit) {
        this.courseCardLimit = courseCardLimit;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setCourseSalePrice(int courseSalePrice) {
        this.courseSalePrice = courseSalePrice;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCreatedId(int createdId) {
        this.createdId = createdId;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndexStatus(String indexStatus) {
        this.indexStatus = indexStatus;
    }

    public void setIsBuyAble(String isBuyAble) {
        this.isBuyAble = isBuyAble;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUseAbleNum(String useAbleNum) {
        this.useAbleNum = useAbleNum;
    }

    public void setUserCardId(int userCardId) {
        this.userCardId = userCardId;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    @Override
    public String toString() {
        // The "," and "id=" literals are joined with no space. With courseNum 3, cardInfo null,
        // userCardId 5 and id 7, the output is "SetMealBean [courseNum=3, cardInfo=null,
        // userCardId=5,id=7]".
        return "SetMealBean [courseNum=" + courseNum + ", cardInfo=" + cardInfo + ", userCardId=" + userCardId + ","
                + "id=" + id + "]";
    }

}
