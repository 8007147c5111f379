/*
 * Carries one order record: status flags, store, room and address text, coordinates, course and
 * teacher identifiers, several money amounts and long time values. Nearly every member is a getter
 * or setter that copies a field unchanged, so the bean applies no validation or cross-field rules.
 * The one conversion is setCurrDate, which takes an Object, narrows it into the primitive currDate
 * field and maps null to 0. Instances are Serializable, so when the bean is written to a stream
 * every field value, including those typed Object, must itself be serializable.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class OrderFeedBackBean implements Serializable {

    /**
     * An explicit stream version of 1; keeping it fixed lets previously serialized instances still
     * deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Primitive int fields such as status and showStatus read as 0 when never set, so a missing
     * value cannot be told apart from a real 0.
     */
    private int status;
    private String storeName;
    private String nickname;
    private int showStatus;
    private String icon;
    /**
     * startTime, endTime and created are stored as given; nothing checks that startTime comes
     * before endTime.
     */
    private long startTime;
    private String courseImg;
    /**
     * Money values are plain doubles stored as given; the bean neither rounds them nor checks that
     * pay, coupon, card, point and account amounts agree with amount.
     */
    private double coupon;
    private String address;
    private String roomName;
    /**
     * longitude and latitude default to 0.0 when never set.
     */
    private double longitude;
    private int tracherId;
    private String phone;
    private String showRoomName;
    private long endTime;
    private String chanName;
    private int chId;
    private long created;
    private String shortAddress;
    private int courseMaxNum;
    private double cardAmount;
    /**
     * isHide, addEvalTime and isReport are typed Object, so callers must check for null and the
     * runtime type before casting them.
     */
    private Object isHide;
    private String levelName;
    private int id;
    /**
     * Held as a primitive long even though its setter takes an Object; setCurrDate does the
     * conversion.
     */
    private long currDate;
    private double latitude;
    private int inSource;
    private int courseTotalNum;
    private String detail;
    private int courseId;
    private double pay;
    private String annContent;
    private int userId;
    private double amount;
    private int isEval;
    private Object addEvalTime;
    private int caId;
    private String addrId;
    private String addrDetail;
    private double pointAmount;
    private double accountAmount;
    private Object isReport;

    public double getAccountAmount() {
        return accountAmount;
    }

    public Object getAddEvalTime() {
        return addEvalTime;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAddrId() {
        return addrId;
    }

    public String getAddress() {
        return address;
    }

    public double getAmount() {
        return amount;
    }

    public String getAnnContent() {
        return annContent;
    }

    public int getCaId() {
        return caId;
    }

    public double getCardAmount() {
        return cardAmount;
    }

    public int getChId() {
        return chId;
    }

    public String getChanName() {
        return chanName;
    }

    public double getCoupon() {
        return coupon;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public int getCourseMaxNum() {
        return courseMaxNum;
    }

    public int getCourseTotalNum() {
        return courseTotalNum;
    }

    public long getCreated() {
        return created;
    }

    /**
     * Returns 0 both when setCurrDate received null and when it was never called.
     */
    public long getCurrDate() {
        return currDate;
    }

    public String getDetail() {
        return detail;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getInSource() {
        return inSource;
    }

    public int getIsEval() {
        return isEval;
    }

    public Object getIsHide() {
        return isHide;
    }

    public Object getIsReport() {
        return isReport;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLevelName() {
        return levelName;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNickname() {
        return nickname;
    }

    public double getPay() {
        return pay;
    }

    public String getPhone() {
        return phone;
    }

    public double getPointAmount() {
        return pointAmount;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getShowRoomName() {
        return showRoomName;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getTracherId() {
        return tracherId;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public void setAddEvalTime(Object addEvalTime) {
        this.addEvalTime = addEvalTime;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAnnContent(String annContent) {
        this.annContent = annContent;
    }

    public void setCaId(int caId) {
        this.caId = caId;
    }

    public void setCardAmount(double cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setChId(int chId) {
        this.chId = chId;
    }

    public void setChanName(String chanName) {
        this.chanName = chanName;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseMaxNum(int courseMaxNum) {
        this.courseMaxNum = courseMaxNum;
    }

    public void setCourseTotalNum(int courseTotalNum) {
        this.courseTotalNum = courseTotalNum;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * Maps null to 0; otherwise it casts to Long and unboxes, so a Long 1500 stores 1500L. A
     * non-null argument of any other type, including an Integer, makes the cast throw
     * ClassCastException.
     */
    public void setCurrDate(Object currDate) {
        // The conditional's int and Long branches promote to long, and the Long is unboxed only on
        // the non-null branch, so null never reaches unboxing.
        this.currDate = (currDate == null ? 0 : (Long) currDate);
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInSource(int inSource) {
        this.inSource = inSource;
    }

    public void setIsEval(int isEval) {
        this.isEval = isEval;
    }

    public void setIsHide(Object isHide) {
        this.isHide = isHide;
    }

    public void setIsReport(Object isReport) {
        this.isReport = isReport;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPointAmount(double pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setShowRoomName(String showRoomName) {
        this.showRoomName = showRoomName;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTracherId(int tracherId) {
        this.tracherId = tracherId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
