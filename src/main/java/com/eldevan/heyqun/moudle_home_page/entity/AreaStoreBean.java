/*
 * Serializable record of one store with thirty fields, each private and reached through a getter
 * and a setter that add no logic. Ten fields are typed only as Object, so their real types depend
 * on whoever sets them. Java serialization of an instance works only while each of those ten holds
 * null or a serializable value.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class AreaStoreBean  implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * read back with InvalidClassException.
     */
    private static final long serialVersionUID = -3736287222236406814L;

    private String addrDetail;
    /**
     * addrId is a String while id is a long; the two are separate, and nothing here keeps them in
     * step.
     */
    private String addrId;
    private String address;
    private Object addressImg;
    private int adminUserId;
    private Object attention;
    private int courseAddressAreaId;
    private long created;
    private Object dateline;
    private Object doorbell;
    /**
     * A long, so ids beyond the int range fit, unlike the int id fields in the other records.
     */
    private long id;
    private String introduction;
    private int isCard;
    private double juli;
    /**
     * latitude and longitude are doubles that default to 0.0, so an unset position reads as 0.0,
     * 0.0 and looks like a real point.
     */
    private double latitude;
    private int learnNum;
    private double longitude;
    /**
     * oldPrice is text while price is an int, so comparing them needs parsing first. For example,
     * oldPrice 199 parses to 199 and compares with price 150, whereas 199.5 would not parse as an
     * int.
     */
    private String oldPrice;
    /**
     * An int, so only whole numbers are stored; a fractional amount has to be rounded before
     * setPrice.
     */
    private int price;
    private Object priority;
    private Object remark;
    private Object rooms;
    /**
     * address, addrDetail and shortAddress are three independent strings, and none is derived from
     * another.
     */
    private String shortAddress;
    private int status;
    /**
     * storeImg holds one string while storeImgs is an untyped Object, and the two are set
     * separately.
     */
    private String storeImg;
    private Object storeImgs;
    private String storeName;
    private Object storeTeacher;
    private Object teachers;
    private int type;


    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAddrId() {
        return addrId;
    }

    public String getAddress() {
        return address;
    }

    public Object getAddressImg() {
        return addressImg;
    }

    public int getAdminUserId() {
        return adminUserId;
    }

    public Object getAttention() {
        return attention;
    }

    public int getCourseAddressAreaId() {
        return courseAddressAreaId;
    }

    public long getCreated() {
        return created;
    }

    public Object getDateline() {
        return dateline;
    }

    public Object getDoorbell() {
        return doorbell;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsCard() {
        return isCard;
    }

    public double getJuli() {
        return juli;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLearnNum() {
        return learnNum;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public int getPrice() {
        return price;
    }

    public Object getPriority() {
        return priority;
    }

    public Object getRemark() {
        return remark;
    }

    public Object getRooms() {
        return rooms;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public Object getStoreImgs() {
        return storeImgs;
    }

    public String getStoreName() {
        return storeName;
    }

    public Object getStoreTeacher() {
        return storeTeacher;
    }

    public Object getTeachers() {
        return teachers;
    }

    public int getType() {
        return type;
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

    public void setAddressImg(Object addressImg) {
        this.addressImg = addressImg;
    }

    public void setAdminUserId(int adminUserId) {
        this.adminUserId = adminUserId;
    }

    public void setAttention(Object attention) {
        this.attention = attention;
    }

    public void setCourseAddressAreaId(int courseAddressAreaId) {
        this.courseAddressAreaId = courseAddressAreaId;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDateline(Object dateline) {
        this.dateline = dateline;
    }

    public void setDoorbell(Object doorbell) {
        this.doorbell = doorbell;
    }

    /**
     * Takes a long to match the field; an int argument widens without loss.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsCard(int isCard) {
        this.isCard = isCard;
    }

    public void setJuli(double juli) {
        this.juli = juli;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLearnNum(int learnNum) {
        this.learnNum = learnNum;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriority(Object priority) {
        this.priority = priority;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setRooms(Object rooms) {
        this.rooms = rooms;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public void setStoreImgs(Object storeImgs) {
        this.storeImgs = storeImgs;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTeacher(Object storeTeacher) {
        this.storeTeacher = storeTeacher;
    }

    public void setTeachers(Object teachers) {
        this.teachers = teachers;
    }

    /**
     * type, status and isCard are plain ints with no range check, so any value, including
     * negatives, is kept.
     */
    public void setType(int type) {
        this.type = type;
    }
}
