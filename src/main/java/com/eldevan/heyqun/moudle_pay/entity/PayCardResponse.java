/*
 * Holds a payment response: status fields (code, success, message), order identifiers, a
 * CardOrderBean with the order's amounts, a ResponseMapBean of string parameters, and the loosely
 * typed data, keepParam and resObj. Every field is private behind a plain getter and setter that
 * neither validate nor convert, so each getter returns exactly what was last set. Several fields
 * are typed Object, so readers must check the stored type before casting. Because success is a
 * boolean that reads false until set, an object whose setters were never called looks like a
 * failed response.
 */
package com.eldevan.heyqun.moudle_pay.entity;

public class PayCardResponse {

    /**
     * Nested order details; null until setCardOrder is called.
     */
    private CardOrderBean cardOrder;
    /**
     * code is a String while order_code is Object, so comparing the two needs a check of
     * order_code's type first.
     */
    private String code;
    /**
     * data, keepParam and resObj are Object, so their content depends only on what was assigned.
     */
    private Object data;
    private Object keepParam;
    /**
     * An Object, not a String, so it may hold a value that is not text. String.valueOf gives the
     * text "null" for a null message, so check for null before showing it.
     */
    private Object message;
    private Object order_code;
    /**
     * A String, unlike CardOrderBean.id, which is an int.
     */
    private String order_id;
    private Object resObj;
    /**
     * Raw HTML held as a single String; nothing here parses or escapes it.
     */
    private String responseHtml;
    private ResponseMapBean responseMap;
    /**
     * Defaults to false, so a response that was never filled reads as unsuccessful.
     */
    private boolean success;

    public CardOrderBean getCardOrder() {
        return cardOrder;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Object getKeepParam() {
        return keepParam;
    }

    public Object getMessage() {
        return message;
    }

    public Object getOrder_code() {
        return order_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public Object getResObj() {
        return resObj;
    }

    public String getResponseHtml() {
        return responseHtml;
    }

    public ResponseMapBean getResponseMap() {
        return responseMap;
    }

    /**
     * The boolean getter uses the is prefix rather than get.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCardOrder(CardOrderBean cardOrder) {
        this.cardOrder = cardOrder;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setKeepParam(Object keepParam) {
        this.keepParam = keepParam;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setOrder_code(Object order_code) {
        this.order_code = order_code;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setResObj(Object resObj) {
        this.resObj = resObj;
    }

    public void setResponseHtml(String responseHtml) {
        this.responseHtml = responseHtml;
    }

    public void setResponseMap(ResponseMapBean responseMap) {
        this.responseMap = responseMap;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Order record with private fields and accessors. cardName, cardType, courseAddress,
     * courseCardLimit, courseCardType, nickname, phone, storeId and storeName are Object and need
     * type checks before use.
     */
    public static class CardOrderBean {

        /**
         * accountAmount, amount, couponAmount and pointAmount are ints, so they hold whole numbers
         * only, and a value such as 12.5 cannot be stored unless the caller rounds or scales it.
         * Nothing computes one from another, so amount is not kept equal to the sum of the parts.
         */
        private int accountAmount;
        private int amount;
        private Object cardName;
        private Object cardType;
        private String code;
        private int couponAmount;
        private Object courseAddress;
        private Object courseCardLimit;
        private Object courseCardType;
        /**
         * created is a long while currDate is Object, so the two dates are stored in different
         * forms.
         */
        private long created;
        private Object currDate;
        private int id;
        private int inSource;
        private int limitId;
        private Object nickname;
        /**
         * pay and status are plain ints, and no allowed range is enforced here.
         */
        private int pay;
        private Object phone;
        private int pointAmount;
        private String remark;
        private int status;
        private Object storeId;
        private Object storeName;
        private int userId;

        public int getAccountAmount() {
            return accountAmount;
        }

        public int getAmount() {
            return amount;
        }

        public Object getCardName() {
            return cardName;
        }

        public Object getCardType() {
            return cardType;
        }

        public String getCode() {
            return code;
        }

        public int getCouponAmount() {
            return couponAmount;
        }

        public Object getCourseAddress() {
            return courseAddress;
        }

        public Object getCourseCardLimit() {
            return courseCardLimit;
        }

        public Object getCourseCardType() {
            return courseCardType;
        }

        public long getCreated() {
            return created;
        }

        public Object getCurrDate() {
            return currDate;
        }

        public int getId() {
            return id;
        }

        public int getInSource() {
            return inSource;
        }

        public int getLimitId() {
            return limitId;
        }

        public Object getNickname() {
            return nickname;
        }

        public int getPay() {
            return pay;
        }

        public Object getPhone() {
            return phone;
        }

        public int getPointAmount() {
            return pointAmount;
        }

        public String getRemark() {
            return remark;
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

        public int getUserId() {
            return userId;
        }

        public void setAccountAmount(int accountAmount) {
            this.accountAmount = accountAmount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCardName(Object cardName) {
            this.cardName = cardName;
        }

        public void setCardType(Object cardType) {
            this.cardType = cardType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCouponAmount(int couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCourseAddress(Object courseAddress) {
            this.courseAddress = courseAddress;
        }

        public void setCourseCardLimit(Object courseCardLimit) {
            this.courseCardLimit = courseCardLimit;
        }

        public void setCourseCardType(Object courseCardType) {
            this.courseCardType = courseCardType;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setCurrDate(Object currDate) {
            this.currDate = currDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInSource(int inSource) {
            this.inSource = inSource;
        }

        public void setLimitId(int limitId) {
            this.limitId = limitId;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setPointAmount(int pointAmount) {
            this.pointAmount = pointAmount;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Holds payment parameters as Strings only. The fields start with capital letters, and the
     * accessors expose them under camel-case names, such as getAmount for Amount.
     */
    public static class ResponseMapBean {

        /**
         * Stored as a String, so numeric use needs parsing: Double.parseDouble("12.50") gives
         * 12.5, and non-numeric text throws NumberFormatException.
         */
        private String Amount;
        private String BillNo;
        private String BranchID;
        private String CoNo;
        /**
         * Date is held as text, and this class checks no format for it.
         */
        private String Date;
        /**
         * Another String; any numeric meaning has to be parsed out by the caller.
         */
        private String ExpireTimeSpan;
        private String MerchantCode;
        private String MerchantPara;
        /**
         * MerchantRetUrl and MerchantUrl are plain Strings, and nothing here checks that they are
         * well-formed URLs.
         */
        private String MerchantRetUrl;
        private String MerchantUrl;

        public String getAmount() {
            return Amount;
        }

        public String getBillNo() {
            return BillNo;
        }

        public String getBranchID() {
            return BranchID;
        }

        public String getCoNo() {
            return CoNo;
        }

        public String getDate() {
            return Date;
        }

        public String getExpireTimeSpan() {
            return ExpireTimeSpan;
        }

        public String getMerchantCode() {
            return MerchantCode;
        }

        public String getMerchantPara() {
            return MerchantPara;
        }

        public String getMerchantRetUrl() {
            return MerchantRetUrl;
        }

        public String getMerchantUrl() {
            return MerchantUrl;
        }

        /**
         * The setter parameters share the capitalised field names, so this. is required; without
         * it the parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public void setBillNo(String BillNo) {
            this.BillNo = BillNo;
        }

        public void setBranchID(String BranchID) {
            this.BranchID = BranchID;
        }

        public void setCoNo(String CoNo) {
            this.CoNo = CoNo;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public void setExpireTimeSpan(String ExpireTimeSpan) {
            this.ExpireTimeSpan = ExpireTimeSpan;
        }

        public void setMerchantCode(String MerchantCode) {
            this.MerchantCode = MerchantCode;
        }

        public void setMerchantPara(String MerchantPara) {
            this.MerchantPara = MerchantPara;
        }

        public void setMerchantRetUrl(String MerchantRetUrl) {
            this.MerchantRetUrl = MerchantRetUrl;
        }

        public void setMerchantUrl(String MerchantUrl) {
            this.MerchantUrl = MerchantUrl;
        }
    }
}
