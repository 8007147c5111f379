/*
 * Holds one card record: display text and image, a course count and several price values, a card
 * type, status and time limit, plus a nested CourseCardLimitBean with counts, a time window, a
 * store and a city. Accessors copy values unchanged except setOriginalPrice, which accepts a boxed
 * Double and maps null to 0. Both classes implement Serializable, so writing a WelfareCardBean
 * also writes its courseCardLimit. Every value held in the Object-typed fields must be
 * serializable at that moment.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class WelfareCardBean implements Serializable {

    /**
     * A fixed stream version; changing it makes already serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 7235726776282144281L;
    private String explanation;
    private int id;
    private String img;
    private int courseNum;
    /**
     * Prices are plain doubles stored as given; the bean derives none of them and does not check
     * price, originalPrice, totalPrice, discount and courseSalePrice against each other.
     */
    private double courseSalePrice;
    private String name;
    private int cardType;
    private double originalPrice;
    private long created;
    private String storeName;
    private double totalPrice;
    private int status;
    private int timeLimit;
    private String validity;
    private String remark;
    private double price;
    private double discount;
    /**
     * Null until set; the nested bean is not created automatically.
     */
    private CourseCardLimitBean courseCardLimit;
    /**
     * buyAbleNum through useAbleNum are typed Object and kept unconverted, so callers must check
     * for null and the runtime type before casting.
     */
    private Object buyAbleNum;
    private Object userCardId;
    private Object isBuyAble;
    private Object cardInfo;
    private Object indexStatus;
    private Object useAbleNum;

    public Object getBuyAbleNum() {
        return buyAbleNum;
    }

    public Object getCardInfo() {
        return cardInfo;
    }

    public int getCardType() {
        return cardType;
    }

    public CourseCardLimitBean getCourseCardLimit() {
        return courseCardLimit;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public double getCourseSalePrice() {
        return courseSalePrice;
    }

    public long getCreated() {
        return created;
    }

    public double getDiscount() {
        return discount;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public Object getIndexStatus() {
        return indexStatus;
    }

    public Object getIsBuyAble() {
        return isBuyAble;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0.0 both after setOriginalPrice(null) and when the setter was never called.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Object getUseAbleNum() {
        return useAbleNum;
    }

    public Object getUserCardId() {
        return userCardId;
    }

    public String getValidity() {
        return validity;
    }

    public void setBuyAbleNum(Object buyAbleNum) {
        this.buyAbleNum = buyAbleNum;
    }

    public void setCardInfo(Object cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCourseCardLimit(CourseCardLimitBean courseCardLimit) {
        this.courseCardLimit = courseCardLimit;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setCourseSalePrice(double courseSalePrice) {
        this.courseSalePrice = courseSalePrice;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndexStatus(Object indexStatus) {
        this.indexStatus = indexStatus;
    }

    public void setIsBuyAble(Object isBuyAble) {
        this.isBuyAble = isBuyAble;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a boxed Double so a null can be passed; null stores 0.0, and any other value is
     * unboxed, so 99.5 stores 99.5.
     */
    public void setOriginalPrice(Double originalPrice) {
        // The conditional mixes int 0 and Double, so it promotes to double and unboxes
        // originalPrice only on the non-null branch, which keeps null from throwing.
        this.originalPrice = (originalPrice == null ? 0 : originalPrice);
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUseAbleNum(Object useAbleNum) {
        this.useAbleNum = useAbleNum;
    }

    public void setUserCardId(Object userCardId) {
        this.userCardId = userCardId;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Static, nested and Serializable; it has to be serializable because the outer bean's
     * courseCardLimit field is written along with it, and a non-serializable class there would
     * throw NotSerializableException. Without an explicit serialVersionUID the runtime derives one
     * from the class structure, so editing its members changes the stream version.
     */
    public static class CourseCardLimitBean implements Serializable {

        private int activityBuyableNum;
        private double amount;
        private int buyableNum;
        private long created;
        /**
         * startTime and endTime are stored as given; nothing checks their order.
         */
        private long endTime;
        /**
         * This id is a long, while the outer card's id is an int.
         */
        private long id;
        /**
         * isBuyAble and name are typed Object and must hold serializable values, or null, when the
         * outer bean is serialized.
         */
        private Object isBuyAble;
        private Object name;
        private long startTime;
        private int status;
        private int storeId;
        private String storeName;
        private int typeId;
        private String useCity;
        /**
         * int counters such as buyableNum, activityBuyableNum and userNum read as 0 when unset;
         * the bean never compares or updates them itself.
         */
        private int userNum;

        public int getActivityBuyableNum() {
            return activityBuyableNum;
        }

        public void setActivityBuyableNum(int activityBuyableNum) {
            this.activityBuyableNum = activityBuyableNum;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getBuyableNum() {
            return buyableNum;
        }

        public void setBuyableNum(int buyableNum) {
            this.buyableNum = buyableNum;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getIsBuyAble() {
            return isBuyAble;
        }

        public void setIsBuyAble(Object isBuyAble) {
            this.isBuyAble = isBuyAble;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getUseCity() {
            return useCity;
        }

        public void setUseCity(String useCity) {
            this.useCity = useCity;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }
    }
}
