/*
 * Holds one course entry as plain fields with getters and setters, covering course, location, user
 * and purchase-count data. Almost every method only stores or returns a value. The exceptions are
 * setJuli, which turns a null distance into 1000000000, and the two getFormatJuli methods, which
 * turn a distance into a short metre or kilometre label: the instance one for this object's own
 * distance, the static one for a value passed in. Several look-alike fields are separate, such as
 * uid and uId, or levelId, level, chLevel and courseLevelId, so writing one never changes another.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import app.util.NumberFormatUtils;

public class CourseListBean {

    /**
     * Public with no getter or setter, unlike nearly every other field here, so code reads and
     * writes it directly.
     */
    public String groupTip;
    /**
     * A boxed Integer, so it is null until assigned; unboxing it into an int without a null check
     * throws NullPointerException.
     */
    public Integer isPlug;


    /**
     * A double, while oldPrice further down is a String, so comparing the two prices needs parsing
     * first.
     */
    private double price;
    /**
     * id
     */
    private int id;

    /**
     * createdtime
     */

    private long created;

    /**
     * status
     */

    private int status;

    /**
     * title
     */

    private String title;

    private int caId;

    /**
     * img
     */

    private String img;

    /**
     * type
     */

    private int type;

    private String code;

    /**
     * abstract
     */

    private String brief;

    /**
     * startime
     */

    private long startTime;

    /**
     * endtime
     */
    private long endTime;

    /**
     * details
     */
    private String introduce;

    /**
     * Held as an int with no range check; getIsCard returns exactly what setIsCard stored, or 0 if
     * it was never set.
     */
    private int isCard;

    private int isOldPrice;

    /**
     * coursetype
     */
    private int ctId;

    /**
     * oldprice
     */
    private String oldPrice;

    /**
     * ciId
     */
    private int ciId;

    private int chId;

    /**
     * max_num
     */
    private int maxNum;

    /**
     * min_num
     */
    private int minNum;

    private int chSex;

    /**
     * themecourse
     */
    private String themeCourse;


    /**
     * An int, separate from the long roomId field; setCourseRoomId and setRoomId never affect each
     * other.
     */
    private int courseRoomId;

    private String phone;

    /**
     * Defaults to 0.0 when never set; this class never derives juli from latitude and longitude,
     * and the distance only arrives through setJuli.
     */
    private double latitude;

    private double longitude;

    /**
     * levelid
     */
    private int courseLevelId;

    private String levelName;

    /**
     * uid
     */

    private int uid;

    private String name;

    private String roomName;

    private String storeRoomName;

    /**
     * photo
     */
    private String icon;


    private long publishTime;


    /**
     *  roomid
     */

    private long roomId;


    /**
     * purposeid
     */

    private Object purposeId;


    /**
     * note
     */

    private Object remarks;


    /**
     * uid
     */

    private int uId;


    /**
     * pwd
     */

    private String pwd;


    /**
     * Stored independently of buyNum; nothing here checks that buyNum stays within totalNum.
     */
    private int totalNum;


    private int buyNum;


    /**
     * peoplestatus
     */

    private String peopleStatus;


    /**
     * suit
     */

    private String suitPerson;


    /**
     * isloop
     */

    private int isLoop;

    /**
     * coursetimes
     */

    private Object courseTimes;

    private int chLevel;

    private int ctStatus;

    private String detail;

    private int parentId;

    /**
     * Typed as Object, so a caller must check the runtime type before casting whatever value was
     * set.
     */
    private Object recommendType;


    /*************************store********************************/

    /**
     * addressid
     */

    private String addrId;

    /**
     * addressdetail
     */

    private String addrDetail;


    /**
     * Independent of shortAddress and addrDetail; setting one address field leaves the others as
     * they were.
     */
    private String address;


    /**
     * shortaddressname
     */
    private String shortAddress;


    /**
     *notice
     */
    private String annContent;

    /**
     * Returns null until setJuli has run, because the field starts null; after any setJuli call it
     * is never null.
     */
    public Double getJuli() {
        return juli;
    }

    /**
     * Replaces a null argument with 1000000000, so getFormatJuli then yields ">99km" for it: the
     * int value is 1000000000, and 1000000000 / 1000 = 1000000, which is not below 100.
     */
    public void setJuli(Double juli) {
        this.juli = juli==null?1000000000:juli;
    }

    /**
     * Boxed Double, null until setJuli is called; a never-set distance formats as the empty
     * string, while a null passed to setJuli formats as ">99km".
     */
    private Double juli;


    /**
     * Passes this object's own distance to the static overload, so it returns "" only while
     * setJuli has never been called.
     */
    public String getFormatJuli() {


        return getFormatJuli(juli);
    }

    /**
     * Being static, it can format any Double without an instance; a null argument skips every
     * branch and falls through to the empty string at the end.
     */
    public static String getFormatJuli(Double juli) {

        if (null != juli) {

            // intValue truncates toward zero, so 999.9 becomes 999 and prints "999m". A negative
            // value such as -5.0 also takes this branch as "-5m", and NaN converts to 0, giving
            // "0m".
            int j = juli.intValue();
            if (j < 1000) {
                return j + "m";
            } else {
                // Works from the truncated int, so the fraction of a metre is already gone: 2500.7
                // becomes 2500 and then d = 2.5.
                double d = (double) j;
                d /= 1000;
                if (d < 10) {

                    // Below 10 km the value keeps its decimals and is formatted by
                    // NumberFormatUtils.formatOptionalDecimals before "km" is appended.
                    return NumberFormatUtils.formatOptionalDecimals(d) + "km";
                } else if (d < 100) {
                    // From 10 km up to just under 100 km the cast drops the fraction: 45678 gives
                    // d = 45.678 and prints "45km".
                    return (int) d + "km";
                } else {

                    // Anything at 100000 m or more ends here, including values beyond the int
                    // range, which intValue clamps to Integer.MAX_VALUE.
                    return ">99km";
                }
            }
        }
        return  "";
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    /**
     * Separate from level, chLevel and courseLevelId; each has its own accessors and none is
     * derived from another.
     */
    private int levelId;



    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    private int auth;



    public int getCrType() {
        return crType;
    }

    public void setCrType(int crType) {
        this.crType = crType;
    }

    private int crType;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private int level;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public int getCourseMin() {
        return courseMin;
    }

    public void setCourseMin(int courseMin) {
        this.courseMin = courseMin;
    }

    public int getRoomMax() {
        return roomMax;
    }

    public void setRoomMax(int roomMax) {
        this.roomMax = roomMax;
    }

    public int getRoomMin() {
        return roomMin;
    }

    public void setRoomMin(int roomMin) {
        this.roomMin = roomMin;
    }

    /**
     * Three ints with no relation enforced between them here; roomMin is not checked against
     * roomMax.
     */
    private int courseMin;
    private int roomMin;
    private int roomMax;


    public String getAnnContent() {
        return annContent;
    }

    public void setAnnContent(String annContent) {
        this.annContent = annContent;
    }

    public String getPeopleStatus() {
        return peopleStatus;
    }

    public void setPeopleStatus(String peopleStatus) {
        this.peopleStatus = peopleStatus;
    }


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private String signature;



    public Object getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(Object purposeId) {
        this.purposeId = purposeId;
    }


    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }


    /**
     * User details kept alongside the course data; weChat, email and showName are Object-typed, so
     * callers must inspect their runtime type.
     */
    private int userId;
    private String nickname;
    private  Object weChat;
    private Object email;
    private Object showName;


    /**
     * Reads uId, not uid: getUId/setUId and getUid/setUid work on two different fields, so a value
     * set through one pair is not visible through the other.
     */
    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    /**
     * Writes uid; its getter, getUid, sits further down and is the only other member touching this
     * field.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Object getWeChat() {
        return weChat;
    }

    public void setWeChat(Object weChat) {
        this.weChat = weChat;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getShowName() {
        return showName;
    }

    public void setShowName(Object showName) {
        this.showName = showName;
    }


    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Object getCourseTimes() {
        return courseTimes;
    }

    public void setCourseTimes(Object courseTimes) {
        this.courseTimes = courseTimes;
    }

    /**
     * Its setter, setCourseLevelId, is declared further down beside the location accessors.
     */
    public int getCourseLevelId() {
        return courseLevelId;
    }

    public int getCiId() {
        return ciId;
    }

    public void setCiId(int ciId) {
        this.ciId = ciId;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getSuitPerson() {
        return suitPerson;
    }

    public void setSuitPerson(String suitPerson) {
        this.suitPerson = suitPerson;
    }

    public int getIsLoop() {
        return isLoop;
    }

    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getStoreRoomName() {
        return storeRoomName;
    }

    public void setStoreRoomName(String storeRoomName) {
        this.storeRoomName = storeRoomName;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as the long that was set; this class applies no unit or time-zone conversion.
     */
    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getCtId() {
        return ctId;
    }

    public void setCtId(int ctId) {
        this.ctId = ctId;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }


    public String getThemeCourse() {
        return themeCourse;
    }

    public void setThemeCourse(String themeCourse) {
        this.themeCourse = themeCourse;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCaId() {
        return caId;
    }

    public void setCaId(int caId) {
        this.caId = caId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getIsCard() {
        return isCard;
    }

    public void setIsCard(int isCard) {
        this.isCard = isCard;
    }

    public int getIsOldPrice() {
        return isOldPrice;
    }

    public void setIsOldPrice(int isOldPrice) {
        this.isOldPrice = isOldPrice;
    }

    public int getChId() {
        return chId;
    }

    public void setChId(int chId) {
        this.chId = chId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getChSex() {
        return chSex;
    }

    public void setChSex(int chSex) {
        this.chSex = chSex;
    }

    public int getCourseRoomId() {
        return courseRoomId;
    }

    public void setCourseRoomId(int courseRoomId) {
        this.courseRoomId = courseRoomId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCourseLevelId(int courseLevelId) {
        this.courseLevelId = courseLevelId;
    }

    /**
     * A String, independent of the int field chSex; setting one leaves the other unchanged.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    private String sex;

    /**
     * Separate from crType; both are plain ints with no link enforced between them.
     */
    public int getCrId() {
        return crId;
    }

    public void setCrId(int crId) {
        this.crId = crId;
    }

    private int crId;

    public int getChStageId() {
        return chStageId;
    }

    public void setChStageId(int chStageId) {
        this.chStageId = chStageId;
    }

    private int chStageId;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    private String storeName;

    public int getChLevel() {
        return chLevel;
    }

    public void setChLevel(int chLevel) {
        this.chLevel = chLevel;
    }

    public int getCtStatus() {
        return ctStatus;
    }

    public void setCtStatus(int ctStatus) {
        this.ctStatus = ctStatus;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returns the raw Object that was set, or null if setRecommendType was never called.
     */
    public Object getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(Object recommendType) {
        this.recommendType = recommendType;
    }

}
