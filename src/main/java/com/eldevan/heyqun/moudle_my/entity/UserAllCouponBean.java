/*
 * Holds a user's coupons as a list; each coupon carries identifiers, text, price-like values, time
 * bounds, flags and a list of store entries it applies to. Data only moves in and out through
 * setters, getters and a few public fields; no method derives or checks a value. Many fields are
 * typed Object, so their contents are whatever was assigned and must be type-checked before
 * casting. Unset numeric fields read 0 or 0.0 and unset references read null, the Java defaults.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

/**
 * 学员可抵用的优惠券信息
 */

public class UserAllCouponBean {

    /**
     * Null until setCoupon is called; the getter then returns that same list reference, so edits
     * made through it change this object.
     */
    private List<CouponBean> coupon;

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    /**
     * One coupon record. Fields whose samples are null are typed Object, while couponId, id,
     * status, type and funcType are ints that read 0 when unset.
     */
    public static class CouponBean {
        /**
         * nickName : null
         * orderId : null
         * coupon : null
         * couponId : 45
         * order : null
         * discount : null
         * teacherName : null
         * remarks : 8月会员折扣卷
         * timeLimitDepict : 当月使用
         * preferential : 88.0
         * storeNum : 1
         * phone : null
         * timeLimit : 30
         * couponStoreId : null
         * couponRealPrice : null
         * startTime : 1595692800000
         * doTime : null
         * endTime : 1598371199000
         * courseAddress : null
         * id : 173
         * courseName : null
         * userId : 100003
         * name : 门店1-88减卷
         * created : 1597134559000
         * status : 1
         * type : 0
         * funcType : 1
         * isShow : true
         * isVisivle : false
         * label : 0
         * limitMessage : 此券所限门店:门店1
         * isCheck : false
         */

        private Object nickName;
        private Object orderId;
        private Object coupon;
        private int couponId;
        /**
         * order is Object next to orderId; nothing here ties the id to the object.
         */
        private Object order;
        private Object discount;
        private int courseNum;
        private Object teacherName;
        private String remarks;
        private String timeLimitDepict;
        /**
         * preferential is a double, so values like the sample 88.0 follow floating-point rounding,
         * e.g. 0.1 + 0.2 yields 0.30000000000000004 rather than 0.3.
         */
        private double preferential;
        /**
         * storeNum is a separate int from the size of courseAddressList; the two are not kept in
         * step here, so a count of 1 need not match the list.
         */
        private int storeNum;
        private Object phone;
        private String code;
        /**
         * timeLimit is an int beside the text form timeLimitDepict; nothing here derives one from
         * the other, so both must be set.
         */
        private int timeLimit;
        private Object couponStoreId;
        private Object couponRealPrice;
        /**
         * startTime and endTime are long because sample values have 13 digits, above the int
         * maximum of 2,147,483,647; doTime is Object and may hold anything.
         */
        private long startTime;
        private Object doTime;
        private long endTime;
        private Object courseAddress;
        private int id;
        private Object courseName;
        /**
         * name and remarks are both free text; neither is derived from the other.
         */
        private String name;
        private long created;
        private int status;
        private int type;
        /**
         * notice, isShow, isVisivle, label, limitMessage and isCheck are public with no accessors,
         * so they are read and written directly; unset booleans read false and label reads 0.
         */
        public String notice;
        private int funcType;
        /**
         * large and small are doubles with accessors; no code here relates them to each other or
         * to preferential.
         */
        private double large;
        public boolean isShow;
        public boolean isVisivle;
        public int label;
        public String limitMessage;
        public boolean isCheck;
        private double small;
        /**
         * Null until setCourseAddressList is called; holds the store entries as
         * CourseAddressListBean records.
         */
        private List<CourseAddressListBean> courseAddressList;
        private String storeName;
        private int userId;

        /**
         * Returns whatever was stored, possibly null; the caller must check the runtime type
         * before casting.
         */
        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        /**
         * Returns the stored Object; the sample shows null, so a null check comes before any cast.
         */
        public Object getOrderId() {
            return orderId;
        }

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public Object getCoupon() {
            return coupon;
        }

        public void setCoupon(Object coupon) {
            this.coupon = coupon;
        }

        /**
         * Returns 0 when never set, which can't be told apart from a stored 0.
         */
        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public Object getOrder() {
            return order;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public Object getDiscount() {
            return discount;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }

        /**
         * Returns 0 when never set; courseNum has no sample entry above.
         */
        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public Object getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(Object teacherName) {
            this.teacherName = teacherName;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Returns the descriptive text, which is kept apart from the int timeLimit.
         */
        public String getTimeLimitDepict() {
            return timeLimitDepict;
        }

        public void setTimeLimitDepict(String timeLimitDepict) {
            this.timeLimitDepict = timeLimitDepict;
        }

        /**
         * Returns the stored double unchanged, 0.0 if never set.
         */
        public double getPreferential() {
            return preferential;
        }

        public void setPreferential(double preferential) {
            this.preferential = preferential;
        }

        public int getStoreNum() {
            return storeNum;
        }

        public void setStoreNum(int storeNum) {
            this.storeNum = storeNum;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        /**
         * May be null; calling methods on the result without a check can throw
         * NullPointerException.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }

        public Object getCouponStoreId() {
            return couponStoreId;
        }

        public void setCouponStoreId(Object couponStoreId) {
            this.couponStoreId = couponStoreId;
        }

        /**
         * Object rather than a number, so reading it as a price needs a type check and a cast or
         * parse.
         */
        public Object getCouponRealPrice() {
            return couponRealPrice;
        }

        public void setCouponRealPrice(Object couponRealPrice) {
            this.couponRealPrice = couponRealPrice;
        }

        /**
         * Returns the raw long; no check here keeps it at or below getEndTime().
         */
        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Object-typed, unlike the long startTime and endTime, so it cannot be compared with them
         * without a type check.
         */
        public Object getDoTime() {
            return doTime;
        }

        public void setDoTime(Object doTime) {
            this.doTime = doTime;
        }

        /**
         * Returns the raw long; nothing here ensures it is not before getStartTime().
         */
        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * id is distinct from couponId; both are ints, and either reads 0 until set.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getCourseName() {
            return courseName;
        }

        public void setCourseName(Object courseName) {
            this.courseName = courseName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the created value as a long, 0 if never set.
         */
        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        /**
         * status, type and funcType are plain ints; no constants or checks here limit which values
         * they may hold.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored int with no range check, so any value set is returned.
         */
        public int getFuncType() {
            return funcType;
        }

        public void setFuncType(int funcType) {
            this.funcType = funcType;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * courseAddress is a single Object beside the typed courseAddressList; nothing links the
         * two.
         */
        public Object getCourseAddress() {
            return courseAddress;
        }

        public void setCourseAddress(Object courseAddress) {
            this.courseAddress = courseAddress;
        }

        /**
         * Returns the stored list reference, not a copy, or null when unset.
         */
        public List<CourseAddressListBean> getCourseAddressList() {
            return courseAddressList;
        }

        public void setCourseAddressList(List<CourseAddressListBean> courseAddressList) {
            this.courseAddressList = courseAddressList;
        }

        /**
         * Returns 0.0 when setLarge was never called.
         */
        public double getLarge() {
            return large;
        }

        public void setLarge(double large) {
            this.large = large;
        }

        /**
         * Returns 0.0 when setSmall was never called; no check keeps it below getLarge().
         */
        public double getSmall() {
            return small;
        }

        public void setSmall(double small) {
            this.small = small;
        }

        /**
         * One store entry. Most fields are Object, so their values keep whatever runtime type was
         * assigned; numeric and text fields read 0, 0.0 or null until set.
         */
        public static class CourseAddressListBean {

            /**
             * attention through featuredCouses and the other Object fields hold untyped values;
             * each getter returns exactly what its setter received.
             */
            private Object attention;
            private int isCard;
            private Object backgroundImg;
            private Object courseAddressCurCourse;
            private Object juli;
            /**
             * oldPrice is a String while price is a double, so comparing them needs oldPrice
             * parsed first, which fails with NumberFormatException on non-numeric text.
             */
            private String oldPrice;
            private Object storeBreak;
            private Object lableImg;
            private Object storeTeacher;
            private Object storeImgs;
            private Object rooms;
            private double price;
            private Object feature;
            private String annContent;
            private Object keyWord;
            private Object courseAddressActive;
            /**
             * status and type are plain ints with no limits set by this class.
             */
            private int status;
            private Object frequentedStores;
            private Object cardType;
            private Object kindlyReminder;
            private String storeImg;
            private Object addressImg;
            /**
             * latitude and longitude are doubles that read 0.0 until set, so an unset entry looks
             * like a point at 0,0.
             */
            private double latitude;
            private Object featuredCouses;
            /**
             * id is an int while addrId is a String; they are stored independently and nothing
             * here relates them.
             */
            private int id;
            private int lableId;
            private Object remark;
            private Object dateline;
            private Object monthlyOrder;
            private Object areaName;
            private String shortAddress;
            private int type;
            private String address;
            private Object teachers;
            private String addrDetail;
            private String storeName;
            private String introduction;
            private int courseAddressAreaId;
            private double longitude;
            private int priority;
            /**
             * learnNum and adminUserId are ints that read 0 until set.
             */
            private int learnNum;
            private int adminUserId;
            private Object doorbell;
            /**
             * mouthOrderNum is Object, not a number, so counting with it needs a type check first.
             */
            private Object mouthOrderNum;
            private String addrId;
            /**
             * created is long like the coupon's own created, whereas endTime here is Object rather
             * than long.
             */
            private long created;
            /**
             * dutyDistance is a double with no unit fixed by this code.
             */
            private double dutyDistance;
            private Object endTime;

            public Object getAttention() {
                return attention;
            }

            public void setAttention(Object attention) {
                this.attention = attention;
            }

            /**
             * isCard is an int, not a boolean, so any int value can be stored and read back.
             */
            public int getIsCard() {
                return isCard;
            }

            public void setIsCard(int isCard) {
                this.isCard = isCard;
            }

            public Object getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(Object backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public Object getCourseAddressCurCourse() {
                return courseAddressCurCourse;
            }

            public void setCourseAddressCurCourse(Object courseAddressCurCourse) {
                this.courseAddressCurCourse = courseAddressCurCourse;
            }

            /**
             * Returns the stored Object as is; its type depends on whatever called setJuli.
             */
            public Object getJuli() {
                return juli;
            }

            public void setJuli(Object juli) {
                this.juli = juli;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(String oldPrice) {
                this.oldPrice = oldPrice;
            }

            public Object getStoreBreak() {
                return storeBreak;
            }

            public void setStoreBreak(Object storeBreak) {
                this.storeBreak = storeBreak;
            }

            public Object getLableImg() {
                return lableImg;
            }

            public void setLableImg(Object lableImg) {
                this.lableImg = lableImg;
            }

            public Object getStoreTeacher() {
                return storeTeacher;
            }

            public void setStoreTeacher(Object storeTeacher) {
                this.storeTeacher = storeTeacher;
            }

            public Object getStoreImgs() {
                return storeImgs;
            }

            public void setStoreImgs(Object storeImgs) {
                this.storeImgs = storeImgs;
            }

            public Object getRooms() {
                return rooms;
            }

            public void setRooms(Object rooms) {
                this.rooms = rooms;
            }

            /**
             * Returns the double price; 0.0 both when unset and when set to zero.
             */
            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public Object getFeature() {
                return feature;
            }

            public void setFeature(Object feature) {
                this.feature = feature;
            }

            public String getAnnContent() {
                return annContent;
            }

            public void setAnnContent(String annContent) {
                this.annContent = annContent;
            }

            public Object getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(Object keyWord) {
                this.keyWord = keyWord;
            }

            public Object getCourseAddressActive() {
                return courseAddressActive;
            }

            public void setCourseAddressActive(Object courseAddressActive) {
                this.courseAddressActive = courseAddressActive;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getFrequentedStores() {
                return frequentedStores;
            }

            public void setFrequentedStores(Object frequentedStores) {
                this.frequentedStores = frequentedStores;
            }

            /**
             * Returns the stored Object; a caller must check for null before use.
             */
            public Object getCardType() {
                return cardType;
            }

            public void setCardType(Object cardType) {
                this.cardType = cardType;
            }

            public Object getKindlyReminder() {
                return kindlyReminder;
            }

            public void setKindlyReminder(Object kindlyReminder) {
                this.kindlyReminder = kindlyReminder;
            }

            public String getStoreImg() {
                return storeImg;
            }

            public void setStoreImg(String storeImg) {
                this.storeImg = storeImg;
            }

            public Object getAddressImg() {
                return addressImg;
            }

            public void setAddressImg(Object addressImg) {
                this.addressImg = addressImg;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public Object getFeaturedCouses() {
                return featuredCouses;
            }

            public void setFeaturedCouses(Object featuredCouses) {
                this.featuredCouses = featuredCouses;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * lableId is an int kept apart from the Object lableImg; setting one does not change
             * the other.
             */
            public int getLableId() {
                return lableId;
            }

            public void setLableId(int lableId) {
                this.lableId = lableId;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getDateline() {
                return dateline;
            }

            public void setDateline(Object dateline) {
                this.dateline = dateline;
            }

            public Object getMonthlyOrder() {
                return monthlyOrder;
            }

            public void setMonthlyOrder(Object monthlyOrder) {
                this.monthlyOrder = monthlyOrder;
            }

            public Object getAreaName() {
                return areaName;
            }

            public void setAreaName(Object areaName) {
                this.areaName = areaName;
            }

            /**
             * shortAddress, address and addrDetail are separate strings; none is built from the
             * others here.
             */
            public String getShortAddress() {
                return shortAddress;
            }

            public void setShortAddress(String shortAddress) {
                this.shortAddress = shortAddress;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Object getTeachers() {
                return teachers;
            }

            public void setTeachers(Object teachers) {
                this.teachers = teachers;
            }

            public String getAddrDetail() {
                return addrDetail;
            }

            public void setAddrDetail(String addrDetail) {
                this.addrDetail = addrDetail;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            /**
             * Returns the area id int, 0 until set; areaName is a separate Object field.
             */
            public int getCourseAddressAreaId() {
                return courseAddressAreaId;
            }

            public void setCourseAddressAreaId(int courseAddressAreaId) {
                this.courseAddressAreaId = courseAddressAreaId;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            /**
             * priority is a plain int; no sorting or comparison using it happens in this class.
             */
            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public int getLearnNum() {
                return learnNum;
            }

            public void setLearnNum(int learnNum) {
                this.learnNum = learnNum;
            }

            public int getAdminUserId() {
                return adminUserId;
            }

            public void setAdminUserId(int adminUserId) {
                this.adminUserId = adminUserId;
            }

            public Object getDoorbell() {
                return doorbell;
            }

            public void setDoorbell(Object doorbell) {
                this.doorbell = doorbell;
            }

            public Object getMouthOrderNum() {
                return mouthOrderNum;
            }

            public void setMouthOrderNum(Object mouthOrderNum) {
                this.mouthOrderNum = mouthOrderNum;
            }

            /**
             * Returns the id as text; turning it into a number needs parsing, e.g.
             * Integer.parseInt, which throws NumberFormatException on non-numeric input.
             */
            public String getAddrId() {
                return addrId;
            }

            public void setAddrId(String addrId) {
                this.addrId = addrId;
            }

            public long getCreated() {
                return created;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            /**
             * Returns the stored double, 0.0 until setDutyDistance is called.
             */
            public double getDutyDistance() {
                return dutyDistance;
            }

            public void setDutyDistance(double dutyDistance) {
                this.dutyDistance = dutyDistance;
            }

            /**
             * Returns Object, unlike getCreated's long, so callers must check its runtime type
             * before treating it as a time value.
             */
            public Object getEndTime() {
                return endTime;
            }

            /**
             * Accepts any object or null; no type check is made.
             */
            public void setEndTime(Object endTime) {
                this.endTime = endTime;
            }
        }
    }
}
