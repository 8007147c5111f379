/*
 * Holds one order record as plain data: an outer bean with scalar order fields plus three nested
 * beans for the user, the course address and the course type. Nothing here computes or checks
 * anything. Each getter returns its field as stored and each setter overwrites it, so whatever
 * fills the object decides its contents. All four classes implement Serializable, so a whole order
 * can be written out with its nested beans as one object graph. Fields typed Object accept any
 * value, and the shown code never casts or inspects them.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

/**
 * Serializing this bean also serializes the user, courseAddress and ptCourseType beans it
 * references. Each Object field must be null or hold a Serializable value at write time, or Java
 * serialization throws NotSerializableException.
 */
public class WaitpayPtOrderBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps the outer class's stream version at 1 when its members
     * change. Removing this line makes Java compute a version from the class shape instead, and
     * data written before a change would then fail to read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the only String field in the outer bean. It stays null until setCode is called, so
     * callers must handle null themselves.
     */
    private String code;
    /**
     * Primitive amounts default to 0.0 when never set, so an order with no pay value reads back
     * the same as one whose pay was set to zero. The shown code never derives these amounts from
     * one another.
     */
    private double pay;
    private double amount;
    private double pointAmount;
    /**
     * An int defaults to 0 when never set. The shown code gives no range, so any int, including
     * negatives, is stored as is.
     */
    private int coupon;
    private double accountAmount;
    /**
     * An Object field has no declared type, so any value fits. It reads back as null when unset,
     * and a caller must cast the result of getExpAmount to whatever type it expects.
     */
    private Object expAmount;
    private Object cancleNum;
    /**
     * Both created and currDate are long, and nothing here converts or compares them. An unset
     * value reads back as 0.
     */
    private long created;
    private Object payType;
    private int addressId;
    /**
     * The shown code never checks status against a fixed set of values. Any int is stored, and 0
     * is also what an unset order reports.
     */
    private int status;
    private int ptTypeId;
    private Object function;
    private int userId;
    private Object isEval;
    private int isCourse;
    private int courseNum;
    private int useCourse;
    private int teacherId;
    private int inSource;
    private int isExp;
    private Object nickName;
    private Object phone;
    private Object storeName;
    private Object remarks;
    private long currDate;
    /**
     * These three fields are references to the nested beans. They stay null until their setters
     * run, so a chained call such as getUser().getNickname() throws NullPointerException on an
     * order whose user was never set.
     */
    private UserBean user;
    private Object ptCourseInfo;
    private CourseAddressBean courseAddress;
    private PtCourseTypeBean ptCourseType;
    private Object courseTypeName;
    /**
     * The id is a primitive int, so 0 is both the default and a value that can be set. The bean
     * cannot tell an unset id from an id of zero.
     */
    private int id;

    /**
     * Every getter returns its field directly, with no default substitution, formatting or
     * rounding, so each read reflects the most recent setter call.
     */
    public double getAccountAmount() {
        return accountAmount;
    }

    public int getAddressId() {
        return addressId;
    }

    public double getAmount() {
        return amount;
    }

    public Object getCancleNum() {
        return cancleNum;
    }

    public String getCode() {
        return code;
    }

    public int getCoupon() {
        return coupon;
    }

    /**
     * The getter returns the same CourseAddressBean instance it holds, not a copy. Changing that
     * bean through the returned reference also changes what this order reports.
     */
    public CourseAddressBean getCourseAddress() {
        return courseAddress;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public Object getCourseTypeName() {
        return courseTypeName;
    }

    public long getCreated() {
        return created;
    }

    public long getCurrDate() {
        return currDate;
    }

    /**
     * The caller receives the raw Object and must know its runtime type. A wrong cast throws
     * ClassCastException at the call site, not here.
     */
    public Object getExpAmount() {
        return expAmount;
    }

    public Object getFunction() {
        return function;
    }

    public int getId() {
        return id;
    }

    public int getInSource() {
        return inSource;
    }

    public int getIsCourse() {
        return isCourse;
    }

    public Object getIsEval() {
        return isEval;
    }

    public int getIsExp() {
        return isExp;
    }

    public Object getNickName() {
        return nickName;
    }

    /**
     * The value is a binary double, so sums of such values can carry rounding. For example, 0.1 +
     * 0.2 gives 0.30000000000000004, so comparing against an exact amount with == can fail.
     */
    public double getPay() {
        return pay;
    }

    public Object getPayType() {
        return payType;
    }

    public Object getPhone() {
        return phone;
    }

    public double getPointAmount() {
        return pointAmount;
    }

    public Object getPtCourseInfo() {
        return ptCourseInfo;
    }

    /**
     * The same instance comes back on each call. Mutating it through this getter affects the
     * order's course type for every other holder of this order.
     */
    public PtCourseTypeBean getPtCourseType() {
        return ptCourseType;
    }

    public int getPtTypeId() {
        return ptTypeId;
    }

    public Object getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public Object getStoreName() {
        return storeName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getUseCourse() {
        return useCourse;
    }

    /**
     * Returns null until setUser has been called. Callers must test for null before reading
     * nickname, icon or any other user field.
     */
    public UserBean getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Setters store the argument without validation. Negative amounts, NaN and infinities are all
     * kept for a double, and null is kept for any reference field.
     */
    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * No relation to pay, pointAmount or accountAmount is enforced. Setting amount leaves the
     * other amounts unchanged.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCancleNum(Object cancleNum) {
        this.cancleNum = cancleNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    /**
     * Stores the reference itself. A CourseAddressBean passed here and later modified by the
     * caller shows those changes through getCourseAddress. Passing null clears the address.
     */
    public void setCourseAddress(CourseAddressBean courseAddress) {
        this.courseAddress = courseAddress;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setCourseTypeName(Object courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCurrDate(long currDate) {
        this.currDate = currDate;
    }

    public void setExpAmount(Object expAmount) {
        this.expAmount = expAmount;
    }

    public void setFunction(Object function) {
        this.function = function;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInSource(int inSource) {
        this.inSource = inSource;
    }

    public void setIsCourse(int isCourse) {
        this.isCourse = isCourse;
    }

    public void setIsEval(Object isEval) {
        this.isEval = isEval;
    }

    public void setIsExp(int isExp) {
        this.isExp = isExp;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setPointAmount(double pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setPtCourseInfo(Object ptCourseInfo) {
        this.ptCourseInfo = ptCourseInfo;
    }

    /**
     * Replaces the whole nested bean. Fields on the previous PtCourseTypeBean are not merged, so a
     * partial bean here drops the earlier values.
     */
    public void setPtCourseType(PtCourseTypeBean ptCourseType) {
        this.ptCourseType = ptCourseType;
    }

    public void setPtTypeId(int ptTypeId) {
        this.ptTypeId = ptTypeId;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreName(Object storeName) {
        this.storeName = storeName;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setUseCourse(int useCourse) {
        this.useCourse = useCourse;
    }

    /**
     * Assigning null removes the user. Serialization then writes a null reference in its place and
     * reads it back as null.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Nested static bean for the user attached to an order. It has no link back to the outer
     * instance, so it can be built, stored and serialized on its own.
     */
    public static class UserBean implements Serializable {

        /**
         * Declaring no serialVersionUID here means Java derives one from the class's members.
         * Adding, removing or retyping a member changes that value, and objects serialized earlier
         * then fail to deserialize.
         */
        private int id;
        private String code;
        private String nickname;
        private Object email;
        private String phone;
        private String weChat;
        private String icon;
        /**
         * Like every non-transient field here, this string is stored as given, returned unchanged
         * by getPwd, and included in the serialized form.
         */
        private String pwd;
        private Object factions;
        private Object birthDay;
        /**
         * Sex is kept as a String, not a numeric code. The shown code places no restriction on its
         * content.
         */
        private String sex;
        private int status;
        private Object account;
        private Object type;
        private Object height;
        private Object created;
        private String signature;
        /**
         * A boolean defaults to false, so a user whose auth was never set reads the same as one
         * explicitly set to false.
         */
        private boolean auth;
        private Object ptCourseTypeInfo;
        private Object userInfo;
        private Object isexpInfo;
        private Object userEvals;
        private Object userReal;
        private Object storeTeacherId;
        private Object teacherStatus;

        /**
         * Getters hand back the stored field with no conversion. For the Object-typed ones the
         * caller must know the runtime type before casting.
         */
        public Object getAccount() {
            return account;
        }

        public Object getBirthDay() {
            return birthDay;
        }

        public String getCode() {
            return code;
        }

        public Object getCreated() {
            return created;
        }

        public Object getEmail() {
            return email;
        }

        public Object getFactions() {
            return factions;
        }

        public Object getHeight() {
            return height;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public Object getIsexpInfo() {
            return isexpInfo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public Object getPtCourseTypeInfo() {
            return ptCourseTypeInfo;
        }

        public String getPwd() {
            return pwd;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public int getStatus() {
            return status;
        }

        public Object getStoreTeacherId() {
            return storeTeacherId;
        }

        public Object getTeacherStatus() {
            return teacherStatus;
        }

        public Object getType() {
            return type;
        }

        public Object getUserEvals() {
            return userEvals;
        }

        public Object getUserInfo() {
            return userInfo;
        }

        public Object getUserReal() {
            return userReal;
        }

        public String getWeChat() {
            return weChat;
        }

        /**
         * The boolean getter uses the is prefix instead of get. Frameworks that follow the
         * JavaBeans naming rules map it to a property named auth.
         */
        public boolean isAuth() {
            return auth;
        }

        /**
         * Setters overwrite without checks. Null is accepted for every reference field, and any
         * int or boolean for the primitive ones.
         */
        public void setAccount(Object account) {
            this.account = account;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public void setBirthDay(Object birthDay) {
            this.birthDay = birthDay;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated(Object created) {
            this.created = created;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setFactions(Object factions) {
            this.factions = factions;
        }

        public void setHeight(Object height) {
            this.height = height;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsexpInfo(Object isexpInfo) {
            this.isexpInfo = isexpInfo;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPtCourseTypeInfo(Object ptCourseTypeInfo) {
            this.ptCourseTypeInfo = ptCourseTypeInfo;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStoreTeacherId(Object storeTeacherId) {
            this.storeTeacherId = storeTeacherId;
        }

        public void setTeacherStatus(Object teacherStatus) {
            this.teacherStatus = teacherStatus;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public void setUserEvals(Object userEvals) {
            this.userEvals = userEvals;
        }

        public void setUserInfo(Object userInfo) {
            this.userInfo = userInfo;
        }

        public void setUserReal(Object userReal) {
            this.userReal = userReal;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }
    }

    /**
     * Nested static bean for the course type attached to an order. Several of its members, such as
     * storeTeacherId and ptCourseTypeInfo, share names with UserBean fields. The two are separate
     * fields, and nothing copies values between the classes.
     */
    public static class PtCourseTypeBean implements Serializable {

        private Object addressDetail;
        private int addressType;
        private String bgImg;
        /**
         * The int coueseMin and the Object courseNumMin are separate fields. Setting one never
         * updates the other.
         */
        private int coueseMin;
        private Object courseNumMin;
        private long created;
        /**
         * Both prices are doubles that default to 0.0 when unset. Nothing here relates expPrice to
         * price.
         */
        private double expPrice;
        private String function;
        private Object icon;
        private int id;
        private String img;
        private Object isCutPrice;
        private Object isexpInfo;
        private int learnNum;
        private String name;
        private Object nickname;
        private int peopleMax;
        /**
         * An Object field with no declared type. It reads back as null when unset, and whatever
         * value is set is returned as is.
         */
        private Object point;
        private double price;
        private Object ptCourseTypeInfo;
        private String ptIcon;
        private int status;
        private Object storeId;
        private Object storeName;
        private Object storeTeacherId;
        private String suitPerson;
        private Object userId;

        /**
         * Each getter returns the stored field directly. The nested bean keeps no derived or
         * cached values.
         */
        public Object getAddressDetail() {
            return addressDetail;
        }

        public int getAddressType() {
            return addressType;
        }

        public String getBgImg() {
            return bgImg;
        }

        public int getCoueseMin() {
            return coueseMin;
        }

        public Object getCourseNumMin() {
            return courseNumMin;
        }

        public long getCreated() {
            return created;
        }

        public double getExpPrice() {
            return expPrice;
        }

        public String getFunction() {
            return function;
        }

        public Object getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public Object getIsCutPrice() {
            return isCutPrice;
        }

        public Object getIsexpInfo() {
            return isexpInfo;
        }

        /**
         * learnNum is an int that defaults to 0. It is separate from CourseAddressBean's learnNum,
         * and the two are never synchronized.
         */
        public int getLearnNum() {
            return learnNum;
        }

        public String getName() {
            return name;
        }

        public Object getNickname() {
            return nickname;
        }

        public int getPeopleMax() {
            return peopleMax;
        }

        public Object getPoint() {
            return point;
        }

        /**
         * Returns the stored double unchanged. An unset price reads as 0.0, the same as a price
         * explicitly set to zero.
         */
        public double getPrice() {
            return price;
        }

        public Object getPtCourseTypeInfo() {
            return ptCourseTypeInfo;
        }

        public String getPtIcon() {
            return ptIcon;
        }

        public int getStatus() {
            return status;
        }

        public Object getStoreId() {
            return storeId;
        }

        public Object getStoreName() {
            return storeName;
        }

        public Object getStoreTeacherId() {
            return storeTeacherId;
        }

        public String getSuitPerson() {
            return suitPerson;
        }

        public Object getUserId() {
            return userId;
        }

        /**
         * Setters assign the argument as is. The bean does not check that an Object field keeps
         * the same runtime type from one call to the next.
         */
        public void setAddressDetail(Object addressDetail) {
            this.addressDetail = addressDetail;
        }

        public void setAddressType(int addressType) {
            this.addressType = addressType;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public void setCoueseMin(int coueseMin) {
            this.coueseMin = coueseMin;
        }

        public void setCourseNumMin(Object courseNumMin) {
            this.courseNumMin = courseNumMin;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setExpPrice(double expPrice) {
            this.expPrice = expPrice;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsCutPrice(Object isCutPrice) {
            this.isCutPrice = isCutPrice;
        }

        public void setIsexpInfo(Object isexpInfo) {
            this.isexpInfo = isexpInfo;
        }

        public void setLearnNum(int learnNum) {
            this.learnNum = learnNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setPeopleMax(int peopleMax) {
            this.peopleMax = peopleMax;
        }

        public void setPoint(Object point) {
            this.point = point;
        }

        /**
         * Any double is accepted, including negative values and NaN. Callers that display or sum
         * prices must handle those themselves.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setPtCourseTypeInfo(Object ptCourseTypeInfo) {
            this.ptCourseTypeInfo = ptCourseTypeInfo;
        }

        public void setPtIcon(String ptIcon) {
            this.ptIcon = ptIcon;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStoreId(Object storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(Object storeName) {
            this.storeName = storeName;
        }

        public void setStoreTeacherId(Object storeTeacherId) {
            this.storeTeacherId = storeTeacherId;
        }

        public void setSuitPerson(String suitPerson) {
            this.suitPerson = suitPerson;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }
    }
    /**
     * Nested static bean for the course address. It mixes typed fields such as the coordinates and
     * price with Object fields that accept any value.
     */
    public static class CourseAddressBean implements Serializable {

        private int id;
        private String addrId;
        private String addrDetail;
        private Object attention;
        private long created;
        private int status;
        /**
         * Coordinates default to 0.0 when unset, so an address without coordinates reads back as
         * latitude 0, longitude 0. The shown code does not check that either value lies within a
         * valid range.
         */
        private double longitude;
        private double latitude;
        private Object juli;
        private Object remark;
        private int isCard;
        private int type;
        private Object rooms;
        private Object addressImg;
        private String introduction;
        private Object doorbell;
        /**
         * price is a double, while oldPrice below is a String. Comparing the two needs an explicit
         * parse of oldPrice, which can fail on non-numeric text.
         */
        private double price;
        private int priority;
        private Object courseAddressAreaId;
        private String oldPrice;
        private int learnNum;
        private String storeName;
        private Object storeTeacher;
        private Object teachers;
        private int adminUserId;
        private String shortAddress;
        private String storeImg;
        private Object storeImgs;
        /**
         * dateline is an int, unlike the long created field beside it. Nothing here converts
         * between the two.
         */
        private int dateline;
        private String address;

        /**
         * The getters return stored references and values directly. A null addrDetail, address or
         * storeName comes back as null, not as an empty string.
         */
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

        public Object getCourseAddressAreaId() {
            return courseAddressAreaId;
        }

        public long getCreated() {
            return created;
        }

        public int getDateline() {
            return dateline;
        }

        public Object getDoorbell() {
            return doorbell;
        }

        public int getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsCard() {
            return isCard;
        }

        public Object getJuli() {
            return juli;
        }

        /**
         * Returns the raw stored double, with no rounding or formatting.
         */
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

        public double getPrice() {
            return price;
        }

        public int getPriority() {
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

        /**
         * Setters accept any value without checks. Two calls with different values simply leave
         * the last one in place.
         */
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

        public void setCourseAddressAreaId(Object courseAddressAreaId) {
            this.courseAddressAreaId = courseAddressAreaId;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setDateline(int dateline) {
            this.dateline = dateline;
        }

        public void setDoorbell(Object doorbell) {
            this.doorbell = doorbell;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsCard(int isCard) {
            this.isCard = isCard;
        }

        public void setJuli(Object juli) {
            this.juli = juli;
        }

        /**
         * The stored latitude is not clamped to -90 through 90. Any double, including NaN, is
         * kept.
         */
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLearnNum(int learnNum) {
            this.learnNum = learnNum;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        /**
         * Stores the text as given. It is never parsed or checked against price, so non-numeric
         * strings are kept as well.
         */
        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPriority(int priority) {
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
         * type is an int, and the shown code checks it against no fixed set of values, so any int
         * is stored and 0 is what an unset address reports.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
