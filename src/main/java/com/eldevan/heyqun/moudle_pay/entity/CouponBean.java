/*
 * Holds two lists, coupons and onceCard, made of plain getter/setter beans. The outer class only
 * stores and returns list references, so a list passed to a setter is the same object a getter
 * later returns, and edits to it show through. Many fields are declared Object and accept any
 * value unconverted. Only setCardInfo and setTimeLimitDepict convert their input: null becomes an
 * empty string, and any other value is cast to String.
 */
package com.eldevan.heyqun.moudle_pay.entity;

import java.util.List;

public class CouponBean {

    /**
     * Null until setCoupons is called, with no empty-list default, so callers must check for null
     * before iterating.
     */
    private List<CouponsBean> coupons;
    /**
     * Also null until set; it is independent of coupons, so either list may be set without the
     * other.
     */
    private List<OnceCardBean> onceCard;


    /**
     * Returns the stored reference itself, not a copy.
     */
    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public List<OnceCardBean> getOnceCard() {
        return onceCard;
    }

    /**
     * Stores the caller's list by reference; passing null puts the field back in its unset state.
     */
    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setOnceCard(List<OnceCardBean> onceCard) {
        this.onceCard = onceCard;
    }

    /**
     * Card entry with identity, pricing, count and status fields; the getters hand back every
     * value as stored.
     */
    public static class OnceCardBean {
        /**
         * Object-typed field: it holds whatever value was set, including null, and callers must
         * check the runtime type before casting.
         */
        private Object cardLimitId;
        private Object buyAbleNum;
        private String name;
        private String img;
        private String cardInfo;
        private Object explanation;
        private int cardType;
        private int courseNum;
        /**
         * Unlike discount, totalPrice and price, this field is Object, so it can be null or a
         * non-numeric value rather than a default 0.0.
         */
        private Object originalPrice;
        private double discount;
        private double totalPrice;
        private double price;
        private double courseSalePrice;
        /**
         * Raw long with no unit conversion in this class; it defaults to 0 when never set.
         */
        private long created;
        private Object indexStatus;
        private int status;
        /**
         * userCardId and id are separate ints that both default to 0, so an unset value reads the
         * same as 0.
         */
        private int userCardId;
        private int useAbleNum;
        private int id;
        private Object isBuyAble;
        private String remark;
        private Object validity;
        private Object timeLimit;
        private Object courseCardLimit;

        public Object getCardLimitId() {
            return cardLimitId;
        }

        public Object getBuyAbleNum() {
            return buyAbleNum;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        /**
         * Never null after setCardInfo has run, because that setter turns null into an empty
         * string; it is still null if the setter was never called.
         */
        public String getCardInfo() {
            return cardInfo;
        }

        public Object getExplanation() {
            return explanation;
        }

        public int getCardType() {
            return cardType;
        }

        public int getCourseNum() {
            return courseNum;
        }

        /**
         * Returns Object, so arithmetic with the double prices needs a type check and cast first.
         */
        public Object getOriginalPrice() {
            return originalPrice;
        }

        public double getDiscount() {
            return discount;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getPrice() {
            return price;
        }

        public double getCourseSalePrice() {
            return courseSalePrice;
        }

        public long getCreated() {
            return created;
        }

        /**
         * Returns the Object as stored, null if never set.
         */
        public Object getIndexStatus() {
            return indexStatus;
        }

        public int getStatus() {
            return status;
        }

        public int getUserCardId() {
            return userCardId;
        }

        public int getUseAbleNum() {
            return useAbleNum;
        }

        public int getId() {
            return id;
        }

        public Object getIsBuyAble() {
            return isBuyAble;
        }

        public String getRemark() {
            return remark;
        }

        public Object getValidity() {
            return validity;
        }

        public Object getTimeLimit() {
            return timeLimit;
        }

        /**
         * No conversion is applied; the caller receives exactly the object passed to
         * setCourseCardLimit.
         */
        public Object getCourseCardLimit() {
            return courseCardLimit;
        }

        public void setCardLimitId(Object cardLimitId) {
            this.cardLimitId = cardLimitId;
        }

        public void setBuyAbleNum(Object buyAbleNum) {
            this.buyAbleNum = buyAbleNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Accepts any Object but stores a String. Null becomes "", and any other value is cast, so
         * a non-String such as an Integer throws ClassCastException. Example: setCardInfo(null)
         * followed by getCardInfo() gives "".
         */
        public void setCardInfo(Object cardInfo) {
            this.cardInfo = cardInfo==null?"":(String)cardInfo;
        }

        public void setExplanation(Object explanation) {
            this.explanation = explanation;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        /**
         * Stores the value unchanged, with no numeric parsing.
         */
        public void setOriginalPrice(Object originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setCourseSalePrice(double courseSalePrice) {
            this.courseSalePrice = courseSalePrice;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setIndexStatus(Object indexStatus) {
            this.indexStatus = indexStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserCardId(int userCardId) {
            this.userCardId = userCardId;
        }

        public void setUseAbleNum(int useAbleNum) {
            this.useAbleNum = useAbleNum;
        }

        /**
         * id and userCardId are stored independently; setting one leaves the other as it was.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setIsBuyAble(Object isBuyAble) {
            this.isBuyAble = isBuyAble;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setValidity(Object validity) {
            this.validity = validity;
        }

        public void setTimeLimit(Object timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setCourseCardLimit(Object courseCardLimit) {
            this.courseCardLimit = courseCardLimit;
        }
    }

    /**
     * Coupon entry that mixes primitive fields with Object-typed fields holding any value
     * unconverted; timeLimitDepict is the only field whose setter converts.
     */
    public static class CouponsBean {
        private String code;
        private Object coupon;
        private int type;
        private int couponId;
        private Object couponStoreId;
        private Object storeName;
        private int courseNum;
        private Object teacherName;
        /**
         * startTime and endTime are raw longs; this class enforces no order between them.
         */
        private long startTime;
        private long endTime;
        private Object courseName;
        private Object courseAddress;
        private Object doTime;
        private int large;
        private Object order;
        private Object courseAddressList;
        /**
         * This int is separate from timeLimitDepict below; setting one never updates the other.
         */
        private int timeLimit;
        private long created;
        private int storeNum;
        private int small;
        /**
         * couponRealPrice, preferential and discount are independent doubles, and no method here
         * derives one from another.
         */
        private double couponRealPrice;
        private double preferential;
        private int id;
        private String remarks;
        private double discount;
        private int userId;
        /**
         * Object-typed, so it can be null, unlike the int id and couponId, which default to 0.
         */
        private Object orderId;
        private Object nickName;
        private String name;
        private int status;
        private Object phone;
        private String timeLimitDepict;
        private int funcType;

        public String getCode() {
            return code;
        }

        public Object getCoupon() {
            return coupon;
        }

        public int getType() {
            return type;
        }

        public int getCouponId() {
            return couponId;
        }

        public Object getCouponStoreId() {
            return couponStoreId;
        }

        public Object getStoreName() {
            return storeName;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public Object getTeacherName() {
            return teacherName;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public Object getCourseName() {
            return courseName;
        }

        public Object getCourseAddress() {
            return courseAddress;
        }

        public Object getDoTime() {
            return doTime;
        }

        public int getLarge() {
            return large;
        }

        public Object getOrder() {
            return order;
        }

        public Object getCourseAddressList() {
            return courseAddressList;
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public long getCreated() {
            return created;
        }

        public int getStoreNum() {
            return storeNum;
        }

        public int getSmall() {
            return small;
        }

        /**
         * Returned as stored, with no rounding.
         */
        public double getCouponRealPrice() {
            return couponRealPrice;
        }

        public double getPreferential() {
            return preferential;
        }

        public int getId() {
            return id;
        }

        public String getRemarks() {
            return remarks;
        }

        public double getDiscount() {
            return discount;
        }

        public int getUserId() {
            return userId;
        }

        public Object getOrderId() {
            return orderId;
        }

        public Object getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public Object getPhone() {
            return phone;
        }

        /**
         * Returns "" rather than null once setTimeLimitDepict has run with null; it is null only
         * if that setter was never called.
         */
        public String getTimeLimitDepict() {
            return timeLimitDepict;
        }

        public int getFuncType() {
            return funcType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Stores any object unchanged, including null.
         */
        public void setCoupon(Object coupon) {
            this.coupon = coupon;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setCouponStoreId(Object couponStoreId) {
            this.couponStoreId = couponStoreId;
        }

        public void setStoreName(Object storeName) {
            this.storeName = storeName;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public void setTeacherName(Object teacherName) {
            this.teacherName = teacherName;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setCourseName(Object courseName) {
            this.courseName = courseName;
        }

        public void setCourseAddress(Object courseAddress) {
            this.courseAddress = courseAddress;
        }

        public void setDoTime(Object doTime) {
            this.doTime = doTime;
        }

        public void setLarge(int large) {
            this.large = large;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public void setCourseAddressList(Object courseAddressList) {
            this.courseAddressList = courseAddressList;
        }

        public void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setStoreNum(int storeNum) {
            this.storeNum = storeNum;
        }

        public void setSmall(int small) {
            this.small = small;
        }

        public void setCouponRealPrice(double couponRealPrice) {
            this.couponRealPrice = couponRealPrice;
        }

        public void setPreferential(double preferential) {
            this.preferential = preferential;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Accepts null or any type; getOrderId returns the same object.
         */
        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        /**
         * Same conversion as setCardInfo in OnceCardBean: null becomes "", a String is stored as
         * is, and any other type throws ClassCastException at the cast.
         */
        public void setTimeLimitDepict(Object timeLimitDepict) {
            this.timeLimitDepict = timeLimitDepict==null?"":(String)timeLimitDepict;
        }

        /**
         * Plain int with no range check; any value is kept.
         */
        public void setFuncType(int funcType) {
            this.funcType = funcType;
        }
    }
}
