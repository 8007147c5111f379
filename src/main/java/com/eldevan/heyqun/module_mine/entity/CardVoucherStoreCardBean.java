/*
 * Holds one store card offer as a mutable data object. Most fields are private with getters and
 * setters that pass values through, but storeName and cardPlatform are public and have no
 * accessors, so they are read and written directly. No setter validates or converts its value, and
 * nothing links price, discount, totalPrice or courseSalePrice. Any relation between them must be
 * kept by the code that fills the object. toString reports only price, status, name, totalPrice,
 * cardInfo and explanation, and the class is not Serializable.
 */
package com.eldevan.heyqun.module_mine.entity;

/**
 * 搜集卡券的商家卡类bean
 */
public class CardVoucherStoreCardBean {

    private int id;
    private String name;
    /**
     * price is a float while discount, totalPrice and courseSalePrice are doubles. Arithmetic that
     * mixes them widens price to double, which exposes float rounding: 0.1f becomes
     * 0.10000000149011612.
     */
    private float price;
    private double discount;
    private String cardInfo;
    private String explanation;
    private double totalPrice;
    private int cardType;
    private int courseNum;
    private long created;
    private int timeLimit;
    private double courseSalePrice;
    private String img;
    private int status;
    private String remark;
    /**
     * isBuyAble, useAbleNum, buyAbleNum, validity, indexStatus and courseCardLimit are held as
     * Object. Their getters return whatever was set, or null by default, and callers must check
     * the type before casting.
     */
    private Object isBuyAble;
    private Object useAbleNum;
    /**
     * storeName is reached only by direct field access, since no getter or setter is declared for
     * it, and it stays null until assigned.
     */
    public String storeName;
    private Object buyAbleNum;
    /**
     * userCardId is an int, and unset ids read as 0 rather than null.
     */
    private int userCardId;
    private Object validity;
    private Object indexStatus;
    private Object courseCardLimit;

    /**
     * cardPlatform is a public int with no accessors, and it stays 0 until code assigns it
     * directly.
     */
    public int cardPlatform;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public double getCourseSalePrice() {
        return courseSalePrice;
    }

    public void setCourseSalePrice(double courseSalePrice) {
        this.courseSalePrice = courseSalePrice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Object getIsBuyAble() {
        return isBuyAble;
    }

    public void setIsBuyAble(Object isBuyAble) {
        this.isBuyAble = isBuyAble;
    }

    public Object getUseAbleNum() {
        return useAbleNum;
    }

    public void setUseAbleNum(Object useAbleNum) {
        this.useAbleNum = useAbleNum;
    }

    public Object getBuyAbleNum() {
        return buyAbleNum;
    }

    public void setBuyAbleNum(Object buyAbleNum) {
        this.buyAbleNum = buyAbleNum;
    }

    public int getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(int userCardId) {
        this.userCardId = userCardId;
    }

    public Object getValidity() {
        return validity;
    }

    public void setValidity(Object validity) {
        this.validity = validity;
    }

    public Object getIndexStatus() {
        return indexStatus;
    }

    public void setIndexStatus(Object indexStatus) {
        this.indexStatus = indexStatus;
    }

    public Object getCourseCardLimit() {
        return courseCardLimit;
    }

    public void setCourseCardLimit(Object courseCardLimit) {
        this.courseCardLimit = courseCardLimit;
    }

    @Override
    public String toString() {
        // Concatenation prints a null name, cardInfo or explanation as the text null instead of
        // throwing.
        return "CardVoucherStoreCardBean [price=" + price + ", status=" + status + ", name=" + name + ", totalPrice="
                + totalPrice + ", cardInfo=" + cardInfo + ", explanation=" + explanation + "]";
    }
}
