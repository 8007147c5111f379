/*
 * Mutable record of one activity, with a private field and a getter and setter pair for each of
 * its sixteen fields; no method computes or checks anything. ActiveInfoBean carries the same
 * sixteen fields plus title. The two share no type, so code that maps one to the other has to copy
 * each field.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class ActiveBean {
    private int id;
    private String activeCompany;
    /**
     * created, startTime and endTime are raw long values; this class keeps no unit for them and
     * does not check that startTime comes before endTime.
     */
    private long created;
    private String activeDetail;
    private String activeName;
    private int status;   //活动状态
    private String activeImg;   //活动图片
    private long endTime;   //活动结束日期
    /**
     * Nothing here keeps userNum at or below peopleMax; both are stored exactly as set, including
     * negatives.
     */
    private int userNum;     //活动已参与人数
    private int peopleMax;   //活动所需总人数
    private long startTime;    //活动开始日期
    /**
     * Stored as an int independent of price, so isFree and a nonzero price can be set together
     * without complaint.
     */
    private int isFree;     //是否免费
    /**
     * A double, so fractions are held in binary; 19.9 is stored as the nearest double, not
     * exactly.
     */
    private double price;
    private int buyableNum;
    private String address;
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActiveCompany() {
        return activeCompany;
    }

    public void setActiveCompany(String activeCompany) {
        this.activeCompany = activeCompany;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getActiveDetail() {
        return activeDetail;
    }

    public void setActiveDetail(String activeDetail) {
        this.activeDetail = activeDetail;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getPeopleMax() {
        return peopleMax;
    }

    public void setPeopleMax(int peopleMax) {
        this.peopleMax = peopleMax;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuyableNum() {
        return buyableNum;
    }

    public void setBuyableNum(int buyableNum) {
        this.buyableNum = buyableNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    /**
     * Accepts null and empty strings; none of the setters reject a value.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
