/*
 * Holds one order record and a list of log entries as plain mutable Java beans, and every class
 * here implements Serializable. The outer bean owns an OrderBean and a List of OrderLogBean, and
 * the OrderBean in turn owns a UserBean, a PtCourseTypeBean and a CourseAddressBean. No method
 * computes or validates anything: each getter returns the stored field and each setter overwrites
 * it. Calls can come in any order, and the last set wins. Nothing overrides equals, hashCode or
 * toString, so two beans with identical field values are still unequal and print as class name
 * plus hash.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs the runtime value of every non-transient field to be serializable too.
 * The declared types here are Serializable beans, a List, Strings and primitives. The Object-typed
 * fields in the nested classes are checked only when they are written, and a non-serializable
 * value there throws NotSerializableException at that moment.
 */
public class PteachPayOrderDetailBean implements Serializable {

    /**
     * The fixed value keeps this outer class's serialized form readable after recompiling, as long
     * as its fields stay compatible. The nested classes declare no serialVersionUID, so the JVM
     * derives theirs from their structure. Adding, removing or retyping one of their fields makes
     * earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setOrder is called, and getOrder returns null until then. Callers reach the
     * nested user, course type and address only after a null check at each level.
     */
    private OrderBean order;
    /**
     * The setter stores the caller's list reference itself rather than a copy, so later changes to
     * that list show through getOrderLog and the other way round. Null, an empty list and
     * duplicate entries are all accepted, and nothing here sorts the entries. For Java
     * serialization the concrete list class must itself be serializable.
     */
    private List<OrderLogBean> orderLog;

    public OrderBean getOrder() {
        return order;
    }

    public List<OrderLogBean> getOrderLog() {
        return orderLog;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOrderLog(List<OrderLogBean> orderLog) {
        this.orderLog = orderLog;
    }

    /**
     * Static, so an instance needs no enclosing PteachPayOrderDetailBean and can be built and
     * filled on its own before it is passed to setOrder. Its fields are of three kinds. Nested
     * beans stay null until set, primitives read as 0, 0.0 or false until set, and Object-typed
     * fields hold whatever value was assigned, including null.
     */
    public static class OrderBean implements Serializable {

        /**
         * Null until setUser is called; getUser then returns null rather than an empty UserBean.
         */
        private UserBean user;
        /**
         * Primitive int fields such as this one cannot be null and read as 0 when never set. A
         * zero from getPtTypeId, getAddressId, getStatus, getTeacherId, getUserId, getId or
         * getCourseNum therefore cannot be told apart from a value that was never assigned.
         */
        private int ptTypeId;
        /**
         * Object-typed fields like storeName accept any value. A reader must test with instanceof
         * before casting, because a cast to the wrong type, for example (String) on an Integer,
         * throws ClassCastException at run time.
         */
        private Object storeName;
        private String code;
        /**
         * A long rather than an int, so values above Integer.MAX_VALUE (2,147,483,647) fit.
         * Narrowing with a cast wraps around: (int) 3000000000L yields -1294967296.
         */
        private long created;
        private int addressId;
        private int status;
        /**
         * Null until setPtCourseType is called, so getPtCourseType().getName() throws
         * NullPointerException on a fresh OrderBean.
         */
        private PtCourseTypeBean ptCourseType;
        /**
         * The double fields accountAmount, coupon, pointAmount, amount and pay use binary floating
         * point, so arithmetic on them can leave tiny remainders. For example, 0.1 + 0.2 gives
         * 0.30000000000000004, and an == test between a sum of these fields and another field can
         * fail even when the decimal values match.
         */
        private double accountAmount;
        private double coupon;
        private int inSource;
        /**
         * Same long range as created; it reads 0 when never set.
         */
        private long currDate;
        private int isExp;
        private double pointAmount;
        private double amount;
        /**
         * phone is Object here while UserBean.phone is a String, so copying one into the other
         * needs a type check or conversion rather than a plain assignment.
         */
        private Object phone;
        private Object payType;
        private int useCourse;
        private int isCourse;
        private Object remarks;
        private double pay;
        private int teacherId;
        private int userId;
        private int id;
        private int courseNum;
        /**
         * Object-typed, whereas PtCourseTypeBean.function is a String, so the same name carries
         * different types in the two classes.
         */
        private Object function;
        private Object isEval;
        private Object courseTypeName;
        private Object nickName;
        private Object ptCourseInfo;
        private Object cancleNum;
        /**
         * Null until setCourseAddress is called. The int addressId above is a separate field, and
         * nothing in this class ties it to courseAddress.getId(), so each holds only what its own
         * setter stored.
         */
        private CourseAddressBean courseAddress;
        private Object expAmount;

        public UserBean getUser() {
            return user;
        }

        public int getPtTypeId() {
            return ptTypeId;
        }

        public Object getStoreName() {
            return storeName;
        }

        public String getCode() {
            return code;
        }

        public long getCreated() {
            return created;
        }

        public int getAddressId() {
            return addressId;
        }

        public int getStatus() {
            return status;
        }

        public PtCourseTypeBean getPtCourseType() {
            return ptCourseType;
        }

        public double getAccountAmount() {
            return accountAmount;
        }

        public double getCoupon() {
            return coupon;
        }

        public int getInSource() {
            return inSource;
        }

        public long getCurrDate() {
            return currDate;
        }

        public int getIsExp() {
            return isExp;
        }

        public double getPointAmount() {
            return pointAmount;
        }

        public double getAmount() {
            return amount;
        }

        public Object getPhone() {
            return phone;
        }

        public Object getPayType() {
            return payType;
        }

        public int getUseCourse() {
            return useCourse;
        }

        public int getIsCourse() {
            return isCourse;
        }

        public Object getRemarks() {
            return remarks;
        }

        public double getPay() {
            return pay;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public int getUserId() {
            return userId;
        }

        public int getId() {
            return id;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public Object getFunction() {
            return function;
        }

        public Object getIsEval() {
            return isEval;
        }

        public Object getCourseTypeName() {
            return courseTypeName;
        }

        public Object getNickName() {
            return nickName;
        }

        public Object getPtCourseInfo() {
            return ptCourseInfo;
        }

        public Object getCancleNum() {
            return cancleNum;
        }

        public CourseAddressBean getCourseAddress() {
            return courseAddress;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setPtTypeId(int ptTypeId) {
            this.ptTypeId = ptTypeId;
        }

        public void setStoreName(Object storeName) {
            this.storeName = storeName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setPtCourseType(PtCourseTypeBean ptCourseType) {
            this.ptCourseType = ptCourseType;
        }

        public void setAccountAmount(double accountAmount) {
            this.accountAmount = accountAmount;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        public void setInSource(int inSource) {
            this.inSource = inSource;
        }

        public void setCurrDate(long currDate) {
            this.currDate = currDate;
        }

        public void setIsExp(int isExp) {
            this.isExp = isExp;
        }

        public void setPointAmount(double pointAmount) {
            this.pointAmount = pointAmount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public void setUseCourse(int useCourse) {
            this.useCourse = useCourse;
        }

        public void setIsCourse(int isCourse) {
            this.isCourse = isCourse;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public void setPay(double pay) {
            this.pay = pay;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public void setFunction(Object function) {
            this.function = function;
        }

        public void setIsEval(Object isEval) {
            this.isEval = isEval;
        }

        public void setCourseTypeName(Object courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public void setPtCourseInfo(Object ptCourseInfo) {
            this.ptCourseInfo = ptCourseInfo;
        }

        public void setCancleNum(Object cancleNum) {
            this.cancleNum = cancleNum;
        }

        public void setCourseAddress(CourseAddressBean courseAddress) {
            this.courseAddress = courseAddress;
        }

        /**
         * Like the other Object-typed accessors, it returns whatever was stored, possibly null,
         * with no conversion.
         */
        public Object getExpAmount() {
            return expAmount;
        }

        public void setExpAmount(Object expAmount) {
            this.expAmount = expAmount;
        }

        /**
         * Static nested bean reached through OrderBean.getUser(), which returns null until setUser
         * is called. Its ints id and status read 0 and auth reads false when unset, and every
         * String or Object field reads null.
         */
        public static class UserBean implements Serializable {

            private int id;
            private String code;
            private String pwd;
            private String nickname;
            private String icon;
            private String sex;
            private Object created;
            private Object birthDay;
            private Object factions;
            private int status;
            /**
             * A String here, unlike OrderBean.phone, which is typed Object.
             */
            private String phone;
            private Object weChat;
            private Object email;
            private Object type;
            private boolean auth;
            private Object height;
            private Object storeTeacherId;
            private Object userReal;
            private Object userInfo;
            private Object teacherStatus;
            private Object ptCourseTypeInfo;
            private Object userEvals;
            private Object account;
            private Object signature;
            private Object isexpInfo;

            public int getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getPwd() {
                return pwd;
            }

            public String getNickname() {
                return nickname;
            }

            public String getIcon() {
                return icon;
            }

            public String getSex() {
                return sex;
            }

            public Object getCreated() {
                return created;
            }

            public Object getBirthDay() {
                return birthDay;
            }

            public Object getFactions() {
                return factions;
            }

            public int getStatus() {
                return status;
            }

            public String getPhone() {
                return phone;
            }

            public Object getWeChat() {
                return weChat;
            }

            public Object getEmail() {
                return email;
            }

            public Object getType() {
                return type;
            }

            /**
             * Named isAuth rather than getAuth because the field is a primitive boolean. JavaBeans
             * introspection treats isX as the getter for property "auth" and pairs it with
             * setAuth.
             */
            public boolean isAuth() {
                return auth;
            }

            public Object getHeight() {
                return height;
            }

            public Object getStoreTeacherId() {
                return storeTeacherId;
            }

            public Object getUserReal() {
                return userReal;
            }

            public Object getUserInfo() {
                return userInfo;
            }

            public Object getTeacherStatus() {
                return teacherStatus;
            }

            public Object getPtCourseTypeInfo() {
                return ptCourseTypeInfo;
            }

            public Object getUserEvals() {
                return userEvals;
            }

            public Object getAccount() {
                return account;
            }

            public Object getSignature() {
                return signature;
            }

            public Object getIsexpInfo() {
                return isexpInfo;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setCreated(Object created) {
                this.created = created;
            }

            public void setBirthDay(Object birthDay) {
                this.birthDay = birthDay;
            }

            public void setFactions(Object factions) {
                this.factions = factions;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setWeChat(Object weChat) {
                this.weChat = weChat;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public void setAuth(boolean auth) {
                this.auth = auth;
            }

            public void setHeight(Object height) {
                this.height = height;
            }

            public void setStoreTeacherId(Object storeTeacherId) {
                this.storeTeacherId = storeTeacherId;
            }

            public void setUserReal(Object userReal) {
                this.userReal = userReal;
            }

            public void setUserInfo(Object userInfo) {
                this.userInfo = userInfo;
            }

            public void setTeacherStatus(Object teacherStatus) {
                this.teacherStatus = teacherStatus;
            }

            public void setPtCourseTypeInfo(Object ptCourseTypeInfo) {
                this.ptCourseTypeInfo = ptCourseTypeInfo;
            }

            public void setUserEvals(Object userEvals) {
                this.userEvals = userEvals;
            }

            public void setAccount(Object account) {
                this.account = account;
            }

            public void setSignature(Object signature) {
                this.signature = signature;
            }

            public void setIsexpInfo(Object isexpInfo) {
                this.isexpInfo = isexpInfo;
            }
        }

        /**
         * Static nested bean reached through OrderBean.getPtCourseType(), which returns null until
         * set. It mixes String fields (name, img, function, suitPerson, ptIcon, bgImg), double
         * prices, int counters and Object fields, and only the Object ones can hold values of any
         * type.
         */
        public static class PtCourseTypeBean implements Serializable {

            private int id;
            private Object storeId;
            private Object userId;
            private String name;
            private String img;
            private String function;
            private String suitPerson;
            /**
             * price and expPrice are doubles that default to 0.0, so an unset price reads the same
             * as a stored zero. They share the floating-point rounding behaviour of OrderBean's
             * doubles.
             */
            private double price;
            private double expPrice;
            private int status;
            private int learnNum;
            /**
             * Bean property names come from the getX/setX method names, not from the field.
             * Renaming this field without renaming both accessors, or the reverse, changes or
             * splits the property that bean tools see.
             */
            private int coueseMin;
            private Object courseNumMin;
            private Object isCutPrice;
            private Object point;
            private Object icon;
            private Object nickname;
            private int addressType;
            private Object addressDetail;
            private String ptIcon;
            private String bgImg;
            /**
             * A long that defaults to 0 when never set.
             */
            private long created;
            private Object isexpInfo;
            /**
             * peopleMax is an int defaulting to 0, and nothing here checks it against other counts
             * such as learnNum.
             */
            private int peopleMax;
            private Object ptCourseTypeInfo;
            private Object storeName;
            private Object storeTeacherId;

            public int getId() {
                return id;
            }

            public Object getStoreId() {
                return storeId;
            }

            public Object getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getFunction() {
                return function;
            }


            public String getSuitPerson() {
                return suitPerson;
            }

            public double getPrice() {
                return price;
            }

            public double getExpPrice() {
                return expPrice;
            }

            public int getStatus() {
                return status;
            }

            public int getLearnNum() {
                return learnNum;
            }

            public int getCoueseMin() {
                return coueseMin;
            }

            public Object getCourseNumMin() {
                return courseNumMin;
            }

            public Object getIsCutPrice() {
                return isCutPrice;
            }

            public Object getPoint() {
                return point;
            }

            public Object getIcon() {
                return icon;
            }

            public Object getNickname() {
                return nickname;
            }

            public int getAddressType() {
                return addressType;
            }

            public Object getAddressDetail() {
                return addressDetail;
            }

            public String getPtIcon() {
                return ptIcon;
            }

            public String getBgImg() {
                return bgImg;
            }

            public long getCreated() {
                return created;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStoreId(Object storeId) {
                this.storeId = storeId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setFunction(String function) {
                this.function = function;
            }


            public void setSuitPerson(String suitPerson) {
                this.suitPerson = suitPerson;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setExpPrice(double expPrice) {
                this.expPrice = expPrice;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setLearnNum(int learnNum) {
                this.learnNum = learnNum;
            }

            public void setCoueseMin(int coueseMin) {
                this.coueseMin = coueseMin;
            }

            public void setCourseNumMin(Object courseNumMin) {
                this.courseNumMin = courseNumMin;
            }

            public void setIsCutPrice(Object isCutPrice) {
                this.isCutPrice = isCutPrice;
            }

            public void setPoint(Object point) {
                this.point = point;
            }

            public void setIcon(Object icon) {
                this.icon = icon;
            }

            public void setNickname(Object nickname) {
                this.nickname = nickname;
            }

            public void setAddressType(int addressType) {
                this.addressType = addressType;
            }

            public void setAddressDetail(Object addressDetail) {
                this.addressDetail = addressDetail;
            }

            public void setPtIcon(String ptIcon) {
                this.ptIcon = ptIcon;
            }

            public void setBgImg(String bgImg) {
                this.bgImg = bgImg;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public Object getIsexpInfo() {
                return isexpInfo;
            }

            public void setIsexpInfo(Object isexpInfo) {
                this.isexpInfo = isexpInfo;
            }

            public int getPeopleMax() {
                return peopleMax;
            }

            public void setPeopleMax(int peopleMax) {
                this.peopleMax = peopleMax;
            }

            public Object getPtCourseTypeInfo() {
                return ptCourseTypeInfo;
            }

            public void setPtCourseTypeInfo(Object ptCourseTypeInfo) {
                this.ptCourseTypeInfo = ptCourseTypeInfo;
            }

            public Object getStoreName() {
                return storeName;
            }

            public void setStoreName(Object storeName) {
                this.storeName = storeName;
            }

            public Object getStoreTeacherId() {
                return storeTeacherId;
            }

            public void setStoreTeacherId(Object storeTeacherId) {
                this.storeTeacherId = storeTeacherId;
            }
        }

        /**
         * Static nested bean reached through OrderBean.getCourseAddress(), which returns null
         * until set. Besides ints and Strings it holds two coordinates and a price as doubles,
         * plus several Object fields.
         */
        public static class CourseAddressBean implements Serializable {
            private int id;
            private int adminUserId;
            private String addrId;
            private String addrDetail;
            /**
             * Object-typed, so it may hold a number, a String or null; read it with an instanceof
             * check before casting.
             */
            private Object juli;
            private String storeName;
            private String storeImg;
            private Object storeImgs;
            private String address;
            private String shortAddress;
            private String introduction;
            /**
             * longitude and latitude are primitive doubles, so an unset pair reads as 0.0, 0.0,
             * which is also a real coordinate. A zero pair alone does not show whether coordinates
             * were supplied.
             */
            private double longitude;
            private double latitude;
            /**
             * price is a double, but oldPrice below is a String. Comparing them requires parsing
             * oldPrice first, for example with Double.parseDouble, which throws
             * NumberFormatException on non-numeric text and NullPointerException on null.
             */
            private double price;
            private String oldPrice;
            private int type;
            private int priority;
            private int status;
            private int learnNum;
            private Object attention;
            private Object dateline;
            private Object doorbell;
            /**
             * isCard is an int, not a boolean, and its getter is getIsCard, so bean introspection
             * sees a property named isCard rather than card.
             */
            private int isCard;
            private Object teachers;
            private Object rooms;
            private Object addressImg;
            private Object remark;
            private Object storeTeacher;
            private Object courseAddressAreaId;
            private long created;

            public int getId() {
                return id;
            }

            public int getAdminUserId() {
                return adminUserId;
            }

            public String getAddrId() {
                return addrId;
            }

            public String getAddrDetail() {
                return addrDetail;
            }

            public Object getJuli() {
                return juli;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreImg() {
                return storeImg;
            }

            public Object getStoreImgs() {
                return storeImgs;
            }

            public String getAddress() {
                return address;
            }

            public String getShortAddress() {
                return shortAddress;
            }

            public String getIntroduction() {
                return introduction;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getPrice() {
                return price;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public int getType() {
                return type;
            }

            public int getPriority() {
                return priority;
            }

            public int getStatus() {
                return status;
            }

            public int getLearnNum() {
                return learnNum;
            }

            public Object getAttention() {
                return attention;
            }

            public Object getDateline() {
                return dateline;
            }

            public Object getDoorbell() {
                return doorbell;
            }

            public int getIsCard() {
                return isCard;
            }

            public Object getTeachers() {
                return teachers;
            }

            public Object getRooms() {
                return rooms;
            }

            public Object getAddressImg() {
                return addressImg;
            }

            public Object getRemark() {
                return remark;
            }

            public Object getStoreTeacher() {
                return storeTeacher;
            }

            public Object getCourseAddressAreaId() {
                return courseAddressAreaId;
            }

            public long getCreated() {
                return created;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setAdminUserId(int adminUserId) {
                this.adminUserId = adminUserId;
            }

            public void setAddrId(String addrId) {
                this.addrId = addrId;
            }

            public void setAddrDetail(String addrDetail) {
                this.addrDetail = addrDetail;
            }

            public void setJuli(Object juli) {
                this.juli = juli;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setStoreImg(String storeImg) {
                this.storeImg = storeImg;
            }

            public void setStoreImgs(Object storeImgs) {
                this.storeImgs = storeImgs;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setShortAddress(String shortAddress) {
                this.shortAddress = shortAddress;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setOldPrice(String oldPrice) {
                this.oldPrice = oldPrice;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setLearnNum(int learnNum) {
                this.learnNum = learnNum;
            }

            public void setAttention(Object attention) {
                this.attention = attention;
            }

            public void setDateline(Object dateline) {
                this.dateline = dateline;
            }

            public void setDoorbell(Object doorbell) {
                this.doorbell = doorbell;
            }

            public void setIsCard(int isCard) {
                this.isCard = isCard;
            }

            public void setTeachers(Object teachers) {
                this.teachers = teachers;
            }

            public void setRooms(Object rooms) {
                this.rooms = rooms;
            }

            public void setAddressImg(Object addressImg) {
                this.addressImg = addressImg;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public void setStoreTeacher(Object storeTeacher) {
                this.storeTeacher = storeTeacher;
            }

            public void setCourseAddressAreaId(Object courseAddressAreaId) {
                this.courseAddressAreaId = courseAddressAreaId;
            }

            public void setCreated(long created) {
                this.created = created;
            }
        }
    }

    /**
     * Static nested bean for one element of the outer orderLog list. Its fields are primitives or
     * Strings only: the ints and created read 0, and userName and remarks read null until set.
     * orderId is a plain int, and nothing here links it to an OrderBean instance.
     */
    public static class OrderLogBean implements Serializable {

        private int id;
        private int orderId;
        private int userId;
        private String userName;
        /**
         * A String here, while OrderBean.remarks is typed Object, so values move between them only
         * after a type check.
         */
        private String remarks;
        private int status;
        /**
         * A long, so values beyond int range fit. The list holding these entries keeps whatever
         * order it was filled in, and nothing here sorts by this field.
         */
        private long created;

        public int getId() {
            return id;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getStatus() {
            return status;
        }

        public long getCreated() {
            return created;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreated(long created) {
            this.created = created;
        }
    }
}
