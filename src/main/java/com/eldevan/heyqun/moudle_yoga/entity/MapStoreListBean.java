/*
 * Holds one store entry as a Serializable record. It has a few typed fields (id, status, learnNum,
 * juli, latitude, longitude, lableName, storeName, address) and many fields typed as Object or
 * List<?>, each with a plain getter and setter. The only logic is the static getFormateJuli, which
 * turns a distance into an "m" or "km" label. It does not read this object's juli, so callers pass
 * getJuli() or any other value themselves.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import java.io.Serializable;
import java.util.List;

public class MapStoreListBean implements Serializable{

    /**
     * Deserialization requires a matching value, so keeping 1L lets data written before a
     * compatible field change still load; change it when older serialized data must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int with no range check; getStatus returns whatever setStatus stored, or 0 by default.
     */
    private int status;

    /**
     * Truncates rather than rounds and has no decimal step, so 1500 gives "1km" and 98999 gives
     * "98km". Unlike CourseListBean.getFormatJuli, whose cutoff is 100 km, any value from 99000 up
     * returns ">99km".
     */
    public static String getFormateJuli(double juli) {
        // Starts empty, but every branch below assigns it, so the method never returns the empty
        // string.
        String dis="";
        // Negative input stays in this branch, so -5.0 gives "-5m"; NaN fails both comparisons and
        // ends as ">99km".
        if(juli<1000)
            dis=(int)juli+"m";
        else if(juli<99000)
            dis=(int)(juli/1000)+"km";
        else
            dis=">99km";
        return  dis;
    }

    public int getLearnNum() {
        return learnNum;
    }

    public void setLearnNum(int learnNum) {
        this.learnNum = learnNum;
    }

    /**
     * An int count with no link to other fields; it reads 0 until setLearnNum is called.
     */
    private int learnNum;

    /**
     * A primitive double, so it is 0.0 until set and cannot be null; there is no null replacement
     * here as there is in CourseListBean.setJuli.
     */
    private double juli;

    /**
     * latitude and longitude are plain doubles, 0.0 until set, and nothing in this class computes
     * juli from them.
     */
    private double latitude;
    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    /**
     * The one label field typed String; lableImg and lableId are plain Object fields set
     * separately.
     */
    private String lableName;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    private String storeName;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Typed String, while addrDetail and shortAddress are Object; the three are set independently.
     */
    private String address;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getJuli() {
        return juli;
    }

    /**
     * Stores the value as given; negative or NaN values are kept and only reach getFormateJuli if
     * a caller passes them.
     */
    public void setJuli(double juli) {
        this.juli = juli;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(Object keyWord) {
        this.keyWord = keyWord;
    }

    public Object getCardType() {
        return cardType;
    }

    public void setCardType(Object cardType) {
        this.cardType = cardType;
    }

    public Object getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(Object backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public Object getAddrId() {
        return addrId;
    }

    public void setAddrId(Object addrId) {
        this.addrId = addrId;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public Object getPriority() {
        return priority;
    }

    public void setPriority(Object priority) {
        this.priority = priority;
    }

    public Object getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(Object oldPrice) {
        this.oldPrice = oldPrice;
    }

    public Object getAddressImg() {
        return addressImg;
    }

    public void setAddressImg(Object addressImg) {
        this.addressImg = addressImg;
    }

    public Object getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(Object storeImg) {
        this.storeImg = storeImg;
    }

    /**
     * Returns Object, unlike the double price in CourseListBean, so a caller must check the
     * runtime type before doing arithmetic.
     */
    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public Object getAreaName() {
        return areaName;
    }

    public void setAreaName(Object areaName) {
        this.areaName = areaName;
    }

    public Object getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(Object addrDetail) {
        this.addrDetail = addrDetail;
    }

    public Object getMonthlyOrder() {
        return monthlyOrder;
    }

    public void setMonthlyOrder(Object monthlyOrder) {
        this.monthlyOrder = monthlyOrder;
    }

    public Object getStoreBreak() {
        return storeBreak;
    }

    public void setStoreBreak(Object storeBreak) {
        this.storeBreak = storeBreak;
    }

    public Object getDutyDistance() {
        return dutyDistance;
    }

    public void setDutyDistance(Object dutyDistance) {
        this.dutyDistance = dutyDistance;
    }

    public Object getKindlyReminder() {
        return kindlyReminder;
    }

    public void setKindlyReminder(Object kindlyReminder) {
        this.kindlyReminder = kindlyReminder;
    }

    public Object getMouthOrderNum() {
        return mouthOrderNum;
    }

    public void setMouthOrderNum(Object mouthOrderNum) {
        this.mouthOrderNum = mouthOrderNum;
    }

    /**
     * Returns an untyped value, whereas CourseListBean keeps created as a long; cast only after
     * checking what was actually set.
     */
    public Object getCreated() {
        return created;
    }

    public void setCreated(Object created) {
        this.created = created;
    }

    public Object getAttention() {
        return attention;
    }

    public void setAttention(Object attention) {
        this.attention = attention;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }


    public Object getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(Object shortAddress) {
        this.shortAddress = shortAddress;
    }

    public Object getAnnContent() {
        return annContent;
    }

    public void setAnnContent(Object annContent) {
        this.annContent = annContent;
    }

    public Object getFeature() {
        return feature;
    }

    public void setFeature(Object feature) {
        this.feature = feature;
    }


    public Object getRooms() {
        return rooms;
    }

    public void setRooms(Object rooms) {
        this.rooms = rooms;
    }

    public Object getFeaturedCouses() {
        return featuredCouses;
    }

    public void setFeaturedCouses(Object featuredCouses) {
        this.featuredCouses = featuredCouses;
    }

    public Object getCourseAddressAreaId() {
        return courseAddressAreaId;
    }

    public void setCourseAddressAreaId(Object courseAddressAreaId) {
        this.courseAddressAreaId = courseAddressAreaId;
    }


    /**
     * isCard is Object here but an int in CourseListBean, so values cannot move between the two
     * classes without conversion.
     */
    public Object getIsCard() {
        return isCard;
    }

    public void setIsCard(Object isCard) {
        this.isCard = isCard;
    }



    public Object getCourseAddressCurCourse() {
        return courseAddressCurCourse;
    }

    public void setCourseAddressCurCourse(Object courseAddressCurCourse) {
        this.courseAddressCurCourse = courseAddressCurCourse;
    }

    public Object getLableImg() {
        return lableImg;
    }

    public void setLableImg(Object lableImg) {
        this.lableImg = lableImg;
    }

    public Object getLableId() {
        return lableId;
    }

    public void setLableId(Object lableId) {
        this.lableId = lableId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Typed Object here, while CourseListBean keeps type as an int.
     */
    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }



    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getDateline() {
        return dateline;
    }

    public void setDateline(Object dateline) {
        this.dateline = dateline;
    }

    public Object getFrequentedStores() {
        return frequentedStores;
    }

    public void setFrequentedStores(Object frequentedStores) {
        this.frequentedStores = frequentedStores;
    }

    public Object getStoreImgs() {
        return storeImgs;
    }

    public void setStoreImgs(Object storeImgs) {
        this.storeImgs = storeImgs;
    }

    public Object getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(Object adminUserId) {
        this.adminUserId = adminUserId;
    }

    public Object getTeachers() {
        return teachers;
    }

    public void setTeachers(Object teachers) {
        this.teachers = teachers;
    }

    public Object getDoorbell() {
        return doorbell;
    }

    public void setDoorbell(Object doorbell) {
        this.doorbell = doorbell;
    }

    /**
     * Returned as List<?>, so elements read as Object and nothing but null can be added through
     * this reference.
     */
    public List<?> getCourseAddressActive() {
        return courseAddressActive;
    }

    public void setCourseAddressActive(List<?> courseAddressActive) {
        this.courseAddressActive = courseAddressActive;
    }

    public Object getStoreTeacher() {
        return storeTeacher;
    }

    public void setStoreTeacher(Object storeTeacher) {
        this.storeTeacher = storeTeacher;
    }

    /**
     * Every field from here down except id is Object or List<?>. Because the class is
     * Serializable, Java serialization of an instance throws NotSerializableException if any of
     * them holds a value whose class is not Serializable.
     */
    private Object keyWord;
    private Object cardType;
    private Object backgroundImg;
    private Object addrId;
    private Object introduction;
    private Object priority;
    private Object oldPrice;
    private Object addressImg;
    private Object storeImg;
    private Object price;
    private Object areaName;
    private Object addrDetail;
    private Object monthlyOrder;
    private Object storeBreak;
    private Object dutyDistance;
    private Object kindlyReminder;
    private Object mouthOrderNum;
    private Object created;
    private Object attention;
    private Object remark;

    private Object shortAddress;
    private Object annContent;
    private Object feature;
    private Object rooms;
    private Object featuredCouses;
    private Object courseAddressAreaId;
    private Object isCard;

    private Object courseAddressCurCourse;
    private Object lableImg;

    private Object lableId;

    /**
     * The only int among these fields; it reads 0 until setId is called.
     */
    private int id;
    private Object type;


    private Object endTime;
    private Object dateline;
    private Object frequentedStores;
    private Object storeImgs;
    private Object adminUserId;
    private Object teachers;
    private Object doorbell;
    private List<?> courseAddressActive;
    private Object storeTeacher;
}
