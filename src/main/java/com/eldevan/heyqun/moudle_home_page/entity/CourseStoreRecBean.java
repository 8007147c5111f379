/*
 * Holds a recommended course or store entry as a flat set of private fields, nearly all with
 * straight getter and setter pairs that do no validation. The one computed member, getFormateJuli,
 * turns a distance in metres into display text: a whole-metre value, a kilometre value passed
 * through NumberFormatUtils, a whole-kilometre value, or the fixed label ">99km". It formats the
 * argument it is given and does not read the juli field, so a caller that wants this object's
 * distance passes getJuli(), which autoboxes to Double. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import app.util.NumberFormatUtils;

import java.io.Serializable;

public class CourseStoreRecBean implements Serializable {

    /**
     * Java serialization compares this value on read, so changing it makes instances written under
     * the old value fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String addrDetail;
    private String addrId;
    private String address;
    /**
     * annContent and the other Object-typed fields (courseTimes, email, purposeId, remarks,
     * signature, weChat) accept any value including null and are returned uncast; callers must
     * check the runtime type.
     */
    private Object annContent;
    private int auth;
    private String brief;
    private int buyNum;
    private long caId;
    private int chId;
    private int chLevel;
    private int chSex;
    private int chStageId;
    private int ciId;
    private String code;
    private int courseLevelId;
    private int courseMin;
    private int courseRoomId;
    private Object courseTimes;
    private int crId;
    private int crType;
    private long created;
    private int ctId;
    private int ctStatus;
    private String detail;
    private Object email;
    private long endTime;
    private String icon;
    private long id;
    private String img;
    private String introduce;
    private int isCard;
    private int isLoop;
    /**
     * Stored as a double, but setJuli takes an int, so any value written through the setter is a
     * whole number: setJuli(1500) stores 1500.0.
     */
    private double juli;
    /**
     * latitude and longitude are plain doubles that default to 0.0; nothing here checks their
     * ranges.
     */
    private double latitude;
    private int level;
    private int levelId;
    private String levelName;
    private double longitude;
    private int maxNum;
    private int minNum;
    private String name;
    private String nickname;
    /**
     * oldPrice is a String while price is a double, so the two must be converted to a common type
     * before they are compared or combined.
     */
    private String oldPrice;
    private int parentId;
    private String phone;
    private double price;
    private long publishTime;
    private Object purposeId;
    private String pwd;
    private int recommendType;
    private Object remarks;
    private int roomId;
    private int roomMax;
    private int roomMin;
    private String roomName;
    private String sex;
    private String shortAddress;
    private Object signature;
    private long startTime;
    private int status;
    private String storeName;
    private String suitPerson;
    private String title;
    private int totalNum;
    private int type;
    /**
     * uId and uid are two separate fields with their own accessors (getUId/setUId and
     * getUid/setUid); setting one leaves the other unchanged.
     */
    private int uId;
    private int uid;
    private int userId;
    private Object weChat;

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAddrId() {
        return addrId;
    }

    public String getAddress() {
        return address;
    }

    public Object getAnnContent() {
        return annContent;
    }

    public int getAuth() {
        return auth;
    }

    public String getBrief() {
        return brief;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public long getCaId() {
        return caId;
    }

    public int getChId() {
        return chId;
    }

    public int getChLevel() {
        return chLevel;
    }

    public int getChSex() {
        return chSex;
    }

    public int getChStageId() {
        return chStageId;
    }

    public int getCiId() {
        return ciId;
    }

    public String getCode() {
        return code;
    }

    public int getCourseLevelId() {
        return courseLevelId;
    }

    public int getCourseMin() {
        return courseMin;
    }

    public int getCourseRoomId() {
        return courseRoomId;
    }

    public Object getCourseTimes() {
        return courseTimes;
    }

    public int getCrId() {
        return crId;
    }

    public int getCrType() {
        return crType;
    }

    public long getCreated() {
        return created;
    }

    public int getCtId() {
        return ctId;
    }

    public int getCtStatus() {
        return ctStatus;
    }

    public String getDetail() {
        return detail;
    }

    public Object getEmail() {
        return email;
    }

    public long getEndTime() {
        return endTime;
    }

    // 距离（米）格式化为 m / km 文本
    public String getFormateJuli(Double juli){
        // A null argument yields the empty string instead of throwing.
        if (juli != null) {
            // intValue truncates toward zero before any branch is chosen, so 999.9 becomes 999 and
            // prints "999m". NaN becomes 0 and prints "0m". Very large values clamp to
            // Integer.MAX_VALUE and land in the ">99km" branch.
            int ijuli = juli.intValue();
            // Below 1000 the whole-metre count is printed as is; negative inputs also take this
            // branch, so -5.0 gives "-5m".
            if (ijuli < 1000) {
                return ijuli + "m";
            } else {
                // Dividing by 1000.0 rather than 1000 keeps the fraction: 2345 gives 2.345, not 2.
                double fJuli = ijuli / 1000.0;
                if (fJuli < 10.0) {
                    // From 1000 m through 9999 m the kilometre value keeps its decimals and goes
                    // through NumberFormatUtils.formatOptionalDecimals before "km" is appended.
                    // For example, 1000 m gives 1.0 and 2345 m gives 2.345 as the helper's input.
                    return NumberFormatUtils.formatOptionalDecimals(fJuli) + "km";
                } else if (fJuli < 100.0) {
                    // From 10 km to just under 100 km the cast drops the fraction: 15678 m gives
                    // 15.678 and prints "15km", and 99999 m prints "99km".
                    return (int) fJuli + "km";
                } else {
                    // Anything from 100000 m upward (100.0 km or more) collapses to the fixed
                    // label ">99km".
                    return ">99km";
                }
            }
        } else {
            return "";
        }
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsCard() {
        return isCard;
    }

    public int getIsLoop() {
        return isLoop;
    }

    /**
     * Returns the stored distance; pass it to getFormateJuli for display text, since that method
     * does not read this field itself.
     */
    public double getJuli() {
        return juli;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    public double getPrice() {
        return price;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public Object getPurposeId() {
        return purposeId;
    }

    public String getPwd() {
        return pwd;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public Object getRemarks() {
        return remarks;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomMax() {
        return roomMax;
    }

    public int getRoomMin() {
        return roomMin;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSex() {
        return sex;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public Object getSignature() {
        return signature;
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

    public String getSuitPerson() {
        return suitPerson;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getType() {
        return type;
    }

    public int getUId() {
        return uId;
    }

    public int getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public Object getWeChat() {
        return weChat;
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

    public void setAnnContent(Object annContent) {
        this.annContent = annContent;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCaId(long caId) {
        this.caId = caId;
    }

    public void setChId(int chId) {
        this.chId = chId;
    }

    public void setChLevel(int chLevel) {
        this.chLevel = chLevel;
    }

    public void setChSex(int chSex) {
        this.chSex = chSex;
    }

    public void setChStageId(int chStageId) {
        this.chStageId = chStageId;
    }

    public void setCiId(int ciId) {
        this.ciId = ciId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourseLevelId(int courseLevelId) {
        this.courseLevelId = courseLevelId;
    }

    public void setCourseMin(int courseMin) {
        this.courseMin = courseMin;
    }

    public void setCourseRoomId(int courseRoomId) {
        this.courseRoomId = courseRoomId;
    }

    public void setCourseTimes(Object courseTimes) {
        this.courseTimes = courseTimes;
    }

    public void setCrId(int crId) {
        this.crId = crId;
    }

    public void setCrType(int crType) {
        this.crType = crType;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCtId(int ctId) {
        this.ctId = ctId;
    }

    public void setCtStatus(int ctStatus) {
        this.ctStatus = ctStatus;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsCard(int isCard) {
        this.isCard = isCard;
    }

    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * The int parameter is widened into the double field, so a fractional distance cannot be set
     * through this method.
     */
    public void setJuli(int juli) {
        this.juli = juli;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPurposeId(Object purposeId) {
        this.purposeId = purposeId;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomMax(int roomMax) {
        this.roomMax = roomMax;
    }

    public void setRoomMin(int roomMin) {
        this.roomMin = roomMin;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setSignature(Object signature) {
        this.signature = signature;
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

    public void setSuitPerson(String suitPerson) {
        this.suitPerson = suitPerson;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Writes only userId; uId and uid keep their own values.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWeChat(Object weChat) {
        this.weChat = weChat;
    }
}
