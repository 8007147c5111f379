/*
 * Groups account, coupon, card and course data into one tree of holder classes. No method here
 * computes, validates or copies anything, so each getter returns exactly the reference its setter
 * last stored. Nested data is reached by walking getters downward, for example
 * getCourse().getCourseRoom().getCourseAddress(), and any level reads null until it is set. Fields
 * mix two styles: some are private behind a getter/setter pair, others are public and used
 * directly, so code that fills or reads these objects must use whichever access the field offers.
 * Many fields are typed Object, so their content is whatever was assigned and must be type-checked
 * before a cast.
 */
package com.eldevan.heyqun.moudle_pay.entity;

import java.util.List;

/**
 * The six nested-object fields are private with accessors, while couponNum, token and totalAccount
 * are public fields with no accessors, so those three are read and written directly.
 */
public class CouponNewBean {

    private AccountBean account;
    private AllCouponsBean allCoupons;
    private CardsBean cards;
    /**
     * Holds a single coupon record. Its type has exactly the same fields as the CouponsBean used
     * by the coupons list, but the two types are distinct, so moving a record between them means
     * copying it field by field.
     */
    private CouponInstBean couponInst;
    /**
     * Stays null until setCoupons is called, so code that iterates it needs a null check; an empty
     * list is a different state from an unset one.
     */
    private List<CouponsBean> coupons;
    private CourseBean course;
    /**
     * When never assigned it reads 0, which cannot be told apart from a real count of zero.
     * Nothing in this class ties it to coupons, so it is not kept equal to coupons.size().
     */
    public int couponNum;
    public String token;
    /**
     * A double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; compare or display it with
     * rounding rather than exact equality.
     */
    public double totalAccount;

    public AccountBean getAccount() {
        return account;
    }

    public AllCouponsBean getAllCoupons() {
        return allCoupons;
    }

    public CardsBean getCards() {
        return cards;
    }

    public CouponInstBean getCouponInst() {
        return couponInst;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * seen by every later reader of this bean.
     */
    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setAllCoupons(AllCouponsBean allCoupons) {
        this.allCoupons = allCoupons;
    }

    public void setCards(CardsBean cards) {
        this.cards = cards;
    }

    public void setCouponInst(CouponInstBean couponInst) {
        this.couponInst = couponInst;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * Account record in which only id is wrapped in accessors and every other field is public.
     * When never assigned, the numeric fields read 0 or 0.0 and nickName reads null.
     */
    public static class AccountBean {

        /**
         * The user number is wrapped in IdBean rather than held as a plain int, so reading it
         * takes getId().getUserId(), which throws NullPointerException if id was never set.
         */
        private IdBean id;
        /**
         * Typed Object, so it holds whatever was assigned; check its type before casting it to
         * String.
         */
        public Object nickName;
        public double amount;
        public double bounty;
        public double coin;
        public int courseNum;
        /**
         * A long, like lastTime, so it can hold values beyond the int range. This class fixes no
         * unit for it.
         */
        public long created;
        public int empirical;
        public double frozen;
        public int frozenScore;
        public long lastTime;
        public int score;
        public int status;
        public double totalCoin;

        public IdBean getId() {
            return id;
        }

        public void setId(IdBean id) {
            this.id = id;
        }

        /**
         * One-field wrapper whose userId reads 0 until it is set.
         */
        public static class IdBean {

            private int userId;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }

    /**
     * Splits coupons into two lists of different element types, disabledCoupon and usableCoupon.
     * Both stay null until set, and nothing here checks that a coupon appears in only one of them.
     */
    public static class AllCouponsBean {
        private List<DisabledCouponBean> disabledCoupon;
        private List<UsableCouponBean> usableCoupon;

        public List<DisabledCouponBean> getDisabledCoupon() {
            return disabledCoupon;
        }

        public List<UsableCouponBean> getUsableCoupon() {
            return usableCoupon;
        }

        public void setDisabledCoupon(List<DisabledCouponBean> disabledCoupon) {
            this.disabledCoupon = disabledCoupon;
        }

        public void setUsableCoupon(List<UsableCouponBean> usableCoupon) {
            this.usableCoupon = usableCoupon;
        }

        /**
         * Has the same fields as UsableCouponBean except discount, which only the usable type
         * carries.
         */
        public static class DisabledCouponBean {

            public int checkStatus;
            public int couponId;
            /**
             * The only private field in this class, reached through its accessors. It is typed
             * Object, so what it holds depends entirely on the caller.
             */
            private Object courseAddressList;

            public long endTime;
            public int id;
            public boolean isVisivle;
            public int label;
            public String limitMessage;
            public String name;
            public String notice;
            /**
             * preferential is a double while priceLimit below is a String, so comparing the two
             * needs priceLimit parsed first. Double.parseDouble throws NumberFormatException on
             * text that is not a number.
             */
            public double preferential;
            public String priceLimit;
            public long startTime;
            public String timeLimitDepict;
            public int type;

            public Object getCourseAddressList() {
                return courseAddressList;
            }

            public void setCourseAddressList(Object courseAddressList) {
                this.courseAddressList = courseAddressList;
            }
        }

        /**
         * Record for a usable coupon; it mirrors DisabledCouponBean and adds discount.
         */
        public static class UsableCouponBean {

            public int checkStatus;
            public int couponId;
            private Object courseAddressList;
            /**
             * The one field that DisabledCouponBean lacks; it reads 0.0 when never assigned.
             */
            public double discount;
            public long endTime;
            public int id;
            public boolean isVisivle;
            public int label;
            public String limitMessage;
            public String name;
            public String notice;
            public double preferential;
            public String priceLimit;
            public long startTime;
            public String timeLimitDepict;
            public int type;

            public Object getCourseAddressList() {
                return courseAddressList;
            }

            public void setCourseAddressList(Object courseAddressList) {
                this.courseAddressList = courseAddressList;
            }
        }
    }

    /**
     * Holds one defaultCard plus two lists, cardList and disableCard, declared with the same
     * element type. DefaultCardBean, the type of defaultCard, differs from that element type, so
     * the default card cannot be added to either list as it is.
     */
    public static class CardsBean {
        private DefaultCardBean defaultCard;
        private List<CardsKnelBean> cardList;
        private List<CardsKnelBean> disableCard;


        public List<CardsKnelBean> getCardList() {
            return cardList;
        }

        public DefaultCardBean getDefaultCard() {
            return defaultCard;
        }

        public List<CardsKnelBean> getDisableCard() {
            return disableCard;
        }

        public void setCardList(List<CardsKnelBean> cardList) {
            this.cardList = cardList;
        }

        public void setDefaultCard(DefaultCardBean defaultCard) {
            this.defaultCard = defaultCard;
        }

        public void setDisableCard(List<CardsKnelBean> disableCard) {
            this.disableCard = disableCard;
        }



        /**
         * Flat record of public fields. buyAbleNum, cardLimitId, courseCardLimit, indexStatus,
         * isBuyAble and validity are Object and need a type check before use; the rest read 0, 0.0
         * or null when never assigned.
         */
        public static class DefaultCardBean {

            public Object buyAbleNum;
            public String cardInfo;
            public Object cardLimitId;
            public int cardType;
            public Object courseCardLimit;
            public int courseNum;
            /**
             * courseSalePrice, discount, originalPrice, price and totalPrice are independent
             * doubles. Nothing in this class derives one from another, so keeping them consistent
             * is up to whoever fills the object.
             */
            public double courseSalePrice;
            public long created;
            public double discount;
            public String explanation;
            public int id;
            public String img;
            public Object indexStatus;
            public Object isBuyAble;
            public String name;
            public double originalPrice;
            public double price;
            public String remark;
            public int status;
            public int timeLimit;
            public double totalPrice;
            public int useAbleNum;
            public Object validity;
            /**
             * userCardId sits alongside id, so the record carries two separate int identifiers.
             */
            public int userCardId;
        }
    }


    /**
     * Public-field coupon record whose field list is identical to CouponsBean's. Many of its
     * fields are Object, so the type each one holds depends only on what was assigned.
     */
    public static class CouponInstBean {

        public Object cityCode;
        public String code;
        public Object coupon;
        public int couponId;
        /**
         * couponRealPrice, discount and preferential are stored side by side as doubles, and none
         * of them is computed from the others here.
         */
        public double couponRealPrice;
        public Object couponStoreId;
        public Object courseAddress;
        public Object courseAddressList;
        public Object courseName;
        public int courseNum;
        public long created;
        public double discount;
        public Object doTime;
        public long endTime;
        public int funcType;
        public int id;
        /**
         * large and small are plain ints, and nothing here enforces any relation between them.
         */
        public int large;
        public String name;
        public Object nickName;
        public Object order;
        public Object orderId;
        public Object phone;
        public double preferential;
        public Object priceLimit;
        public String remarks;
        public int small;
        public long startTime;
        public int status;
        public Object storeName;
        public int storeNum;
        public Object teacherName;
        public int timeLimit;
        public Object timeLimitDepict;
        public int type;
        public int userId;
    }

    /**
     * Element type of CouponNewBean.coupons; it has the same fields as CouponInstBean.
     */
    public static class CouponsBean {
        public Object cityCode;
        public String code;
        public Object coupon;
        public int couponId;
        public double couponRealPrice;
        public Object couponStoreId;
        public Object courseAddress;
        public Object courseAddressList;
        public Object courseName;
        public int courseNum;
        public long created;
        public double discount;
        public Object doTime;
        public long endTime;
        public int funcType;
        public int id;
        public int large;
        public String name;
        public Object nickName;
        public Object order;
        public Object orderId;
        public Object phone;
        public double preferential;
        public Object priceLimit;
        public String remarks;
        public int small;
        public long startTime;
        public int status;
        public Object storeName;
        public int storeNum;
        public Object teacherName;
        public int timeLimit;
        public Object timeLimitDepict;
        public int type;
        public int userId;
    }

    /**
     * Mixes private nested objects behind accessors (courseInfo, courseLevel, courseRoom,
     * courseTimes and user) with public scalar fields.
     */
    public static class CourseBean {
        private CourseInfoBean courseInfo;
        public Object courseLableType;
        private CourseLevelBean courseLevel;
        public int courseMin;
        private CourseRoomBean courseRoom;
        public Object courseTime;
        /**
         * Null until setCourseTimes is called; each element is a CourseTimesBean.
         */
        private List<CourseTimesBean> courseTimes;
        public int id;
        public String img;
        public Object isFavourite;
        public int isLoop;
        /**
         * An Integer, not an int, so it can be null. Unboxing it, as in int p = course.isPlug,
         * throws NullPointerException while it is unset.
         */
        public Integer isPlug;
        public Object juli;
        public int levelId;
        /**
         * Three int counts that nothing here checks against each other, so a record with min_num 5
         * and max_num 3 is stored exactly as given.
         */
        public int max_num;
        public int min_num;
        /**
         * oldPrice and price are independent doubles; no discount is computed from them here.
         */
        public double oldPrice;
        public Object peopleStatus;
        public double price;
        public long publishTime;
        public Object remarks;
        public int roomId;
        public int status;
        public Object teacherScore;
        public Object teacherTypes;
        public String title;
        public int total_num;
        public int type;
        /**
         * Reached through getUser(); it stays null until setUser is called.
         */
        private UserBean user;
        public int userId;

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public CourseLevelBean getCourseLevel() {
            return courseLevel;
        }

        public CourseRoomBean getCourseRoom() {
            return courseRoom;
        }

        public List<CourseTimesBean> getCourseTimes() {
            return courseTimes;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public void setCourseLevel(CourseLevelBean courseLevel) {
            this.courseLevel = courseLevel;
        }

        public void setCourseRoom(CourseRoomBean courseRoom) {
            this.courseRoom = courseRoom;
        }

        public void setCourseTimes(List<CourseTimesBean> courseTimes) {
            this.courseTimes = courseTimes;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Public-field record for one entry of courseTimes. Here courseNum is Object while
         * courseId and buy_num are int.
         */
        public static class CourseTimesBean {
            public int buy_num;
            public int courseId;
            /**
             * Typed Object, unlike the int courseNum in CourseBean, so it must be type-checked
             * before numeric use.
             */
            public Object courseNum;
            public long endTime;
            public int id;
            public String name;
            public long startTime;
            public int status;
        }

        /**
         * id and introduce are private behind accessors; id reads 0 and introduce reads null until
         * set.
         */
        public static class CourseInfoBean {
            private int id;
            private String introduce;

            public int getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }
        }

        /**
         * Public-field user record in which only auth, code, icon, id, nickname, phone, sex,
         * signature and status have fixed types; every other field is Object.
         */
        public static class UserBean {
            public Object account;
            public boolean auth;
            public Object birthDay;
            public String code;
            public Object courseCardType;
            /**
             * created is Object here, while the other classes in this file type created as long,
             * so code that reads timestamps across these classes cannot treat them alike.
             */
            public Object created;
            public Object email;
            public Object factions;
            public Object height;
            public String icon;
            public int id;
            public Object isexpInfo;
            public String nickname;
            public String phone;
            public Object ptCourseTypeInfo;
            public Object pwd;
            public String sex;
            public String signature;
            public int status;
            public Object storeTeacherId;
            public Object teacherStatus;
            public Object type;
            public Object userEvals;
            public Object userInfo;
            public Object userReal;
            public Object weChat;
        }

        /**
         * Room record in which only courseAddress goes through accessors; that field leads down to
         * the CourseAddressBean level.
         */
        public static class CourseRoomBean {
            public int adminUserId;
            public int caId;
            private CourseAddressBean courseAddress;
            public long created;
            public int id;
            /**
             * roomMax and roomMin are unchecked ints, and nothing here enforces roomMin <=
             * roomMax.
             */
            public int roomMax;
            public int roomMin;
            public String roomName;
            public int status;
            public int type;

            public CourseAddressBean getCourseAddress() {
                return courseAddress;
            }

            public void setCourseAddress(CourseAddressBean courseAddress) {
                this.courseAddress = courseAddress;
            }

            /**
             * Deepest address record, reached as getCourse().getCourseRoom().getCourseAddress().
             * Each step returns null if it was never set, so every level needs a check.
             */
            public static class CourseAddressBean {
                public String addrDetail;
                /**
                 * addrId is a String while id below is an int, so comparing the two needs a
                 * conversion.
                 */
                public String addrId;
                public String address;
                public Object addressImg;
                public int adminUserId;
                public String annContent;
                public Object areaName;
                public Object attention;
                public String backgroundImg;
                public Object cardType;
                public Object courseAddressActive;
                public int courseAddressAreaId;
                public long created;
                public int dateline;
                public Object doorbell;
                public int dutyDistance;
                public Object endTime;
                public Object feature;
                public Object featuredCouses;
                public Object frequentedStores;
                public int id;
                public String introduction;
                public int isCard;
                public Object juli;
                public String keyWord;
                public String kindlyReminder;
                public int lableId;
                public Object lableImg;
                /**
                 * latitude and longitude are doubles, and nothing here checks that they fall
                 * within -90..90 and -180..180.
                 */
                public double latitude;
                public int learnNum;
                public double longitude;
                public Object mouthOrderNum;
                /**
                 * oldPrice is a String but price is a double, so comparing them means parsing
                 * oldPrice first; Double.parseDouble throws NumberFormatException on non-numeric
                 * text.
                 */
                public String oldPrice;
                public double price;
                public int priority;
                public Object remark;
                public Object rooms;
                public String shortAddress;
                public int status;
                public Object storeBreak;
                public String storeImg;
                public Object storeImgs;
                public String storeName;
                public Object storeTeacher;
                public Object teachers;
                public int type;
                public Object vCourse;
            }
        }

        /**
         * Level record in which channel is the only field behind accessors.
         */
        public static class CourseLevelBean {
            public int adminUserId;
            private ChannelBean channel;
            public long created;
            public String detail;
            public int id;
            public int level;
            public String levelName;
            public int parentId;
            public Object remark;
            public int status;
            public String suitPerson;

            public ChannelBean getChannel() {
                return channel;
            }

            public void setChannel(ChannelBean channel) {
                this.channel = channel;
            }

            /**
             * Public-field channel record; its ints read 0 and its other fields read null until
             * assigned.
             */
            public static class ChannelBean {
                public String brief;
                /**
                 * Typed Object rather than CourseLevelBean, so the two types do not refer to each
                 * other in a cycle.
                 */
                public Object courseLevel;
                public int id;
                public String img;
                public int level;
                public String name;
                public int parentId;
                public Object proposeCycle;
                public Object remarks;
                public int sex;
                public int stageId;
                public int status;
            }
        }
    }
}
