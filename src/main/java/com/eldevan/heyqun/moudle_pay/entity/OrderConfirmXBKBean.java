/*
 * A passive tree of mutable value holders with no logic of its own. The root carries a coupon
 * instance, a coupon count, a course, a pack card, a token string and a total; the course nests
 * its info, level (with a channel), room (with an address), user and a list of time slots. Data
 * moves only through setters that write a field and getters that return it unchanged, so the
 * object graph is the only shared state and no call order is required. Every class gets the
 * compiler's public no-arg constructor, so each field starts at 0, 0.0, false or null.
 */
package com.eldevan.heyqun.moudle_pay.entity;

import java.util.List;

/**
 * Root of the tree. Every reference field starts null, so a chain such as
 * getCourse().getCourseRoom().getCourseAddress() throws NullPointerException at the first level
 * that was never set; check each step before going deeper.
 */
public class OrderConfirmXBKBean {

    /**
     * Holds whatever reference setCouponInst received, or null if it was never called; the
     * instance is shared with the caller, not duplicated.
     */
    private CouponInstBean couponInst;
    /**
     * Kept apart from couponInst: no method here derives one from the other, so a count of 3 with
     * a null couponInst, or a count of 0 with a coupon set, are both stored as given.
     */
    private int couponNum;
    private CourseBean course;
    private PackCardBean packCard;
    /**
     * Stored exactly as passed; null and the empty string are both accepted, and nothing here
     * checks or transforms the value.
     */
    private String token;
    /**
     * Binary floating point, so sums of money-like values are inexact, e.g. 0.1 + 0.2 yields
     * 0.30000000000000004. Round or compare with a tolerance before showing or checking totals
     * read from here.
     */
    private double totalAccount;

    /**
     * Returns the stored instance itself, so calling a setter on the result changes the state seen
     * through this bean as well.
     */
    public CouponInstBean getCouponInst() {
        return couponInst;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public CourseBean getCourse() {
        return course;
    }

    public PackCardBean getPackCard() {
        return packCard;
    }

    public String getToken() {
        return token;
    }

    public double getTotalAccount() {
        return totalAccount;
    }

    public void setCouponInst(CouponInstBean couponInst) {
        this.couponInst = couponInst;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public void setPackCard(PackCardBean packCard) {
        this.packCard = packCard;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Assigns with no range check, so negative values, NaN and infinities are all kept; any limit
     * on the total has to be applied before calling this.
     */
    public void setTotalAccount(double totalAccount) {
        this.totalAccount = totalAccount;
    }

    /**
     * Declared static so it can be created with new CouponInstBean() alone; a non-static inner
     * class would need an enclosing OrderConfirmXBKBean instance. Like the other nested beans, it
     * has no equals or hashCode, so two copies with equal fields still compare unequal.
     */
    public static class CouponInstBean {

        private int couponId;
        private int id;
        /**
         * No method in these classes combines this value with totalAccount or any price; each
         * number is returned exactly as it was set.
         */
        private double preferential;

        public int getCouponId() {
            return couponId;
        }

        public int getId() {
            return id;
        }

        public double getPreferential() {
            return preferential;
        }

        /**
         * Plain assignment; the couponId value is not checked against id or against any other
         * field.
         */
        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setPreferential(double preferential) {
            this.preferential = preferential;
        }
    }

    /**
     * Three fields, each with a getter and setter that only read or write that field.
     */
    public static class PackCardBean {

        private String cardName;
        private int id;
        /**
         * A double like totalAccount, so the same rounding caution applies when adding it to other
         * amounts.
         */
        private double price;

        public String getCardName() {
            return cardName;
        }

        public int getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        /**
         * Accepts null or empty names unchanged; callers that display the name must handle both.
         */
        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * The largest nested bean. Several fields are typed Object, so they accept any value and a
     * reader must test with instanceof before casting, because a wrong cast throws
     * ClassCastException.
     */
    public static class CourseBean {

        private CourseInfoBean courseInfo;
        /**
         * Untyped: whatever was set comes back as Object, with no conversion on the way.
         */
        private Object courseLableType;
        private CourseLevelBean courseLevel;
        private int courseMin;
        private CourseRoomBean courseRoom;
        private Object courseTime;
        private int id;
        private String img;
        private Object isFavourite;
        private int isLoop;
        private Object juli;
        /**
         * Stored separately from courseLevel; nothing keeps levelId equal to courseLevel.getId(),
         * so setLevelId(4) leaves the nested level's id unchanged.
         */
        private int levelId;
        /**
         * No ordering rule links max_num and min_num: calling setMin_num(5) then setMax_num(3)
         * keeps both values as given.
         */
        private int max_num;
        private int min_num;
        /**
         * An int, while price below is a double, so oldPrice can only hold whole numbers. In a
         * comparison such as oldPrice 99 against price 89.5, Java widens 99 to 99.0 before
         * comparing.
         */
        private int oldPrice;
        private Object peopleStatus;
        private double price;
        /**
         * A long rather than an int, so values above 2,147,483,647 fit without overflow.
         */
        private long publishTime;
        private Object remarks;
        /**
         * Kept apart from courseRoom, just as levelId is apart from courseLevel; setRoomId does
         * not touch courseRoom.getId().
         */
        private int roomId;
        private int status;
        private Object teacherScore;
        private Object teacherTypes;
        private String title;
        private int total_num;
        private int type;
        /**
         * The nested user and the userId field below are independent: setUserId(7) does not change
         * user.getId(), and replacing user does not change userId.
         */
        private UserBean user;
        private int userId;
        /**
         * Null until setCourseTimes runs. Loops over getCourseTimes() must check for null first,
         * or they throw NullPointerException.
         */
        private List<CourseTimesBean> courseTimes;

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public Object getCourseLableType() {
            return courseLableType;
        }

        public CourseLevelBean getCourseLevel() {
            return courseLevel;
        }

        public int getCourseMin() {
            return courseMin;
        }

        public CourseRoomBean getCourseRoom() {
            return courseRoom;
        }

        public Object getCourseTime() {
            return courseTime;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean's contents directly.
         */
        public List<CourseTimesBean> getCourseTimes() {
            return courseTimes;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public Object getIsFavourite() {
            return isFavourite;
        }

        public int getIsLoop() {
            return isLoop;
        }

        public Object getJuli() {
            return juli;
        }

        public int getLevelId() {
            return levelId;
        }

        public int getMax_num() {
            return max_num;
        }

        public int getMin_num() {
            return min_num;
        }

        public int getOldPrice() {
            return oldPrice;
        }

        public Object getPeopleStatus() {
            return peopleStatus;
        }

        public double getPrice() {
            return price;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public Object getRemarks() {
            return remarks;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getStatus() {
            return status;
        }

        public Object getTeacherScore() {
            return teacherScore;
        }

        public Object getTeacherTypes() {
            return teacherTypes;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getType() {
            return type;
        }

        public UserBean getUser() {
            return user;
        }

        public int getUserId() {
            return userId;
        }

        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public void setCourseLableType(Object courseLableType) {
            this.courseLableType = courseLableType;
        }

        public void setCourseLevel(CourseLevelBean courseLevel) {
            this.courseLevel = courseLevel;
        }

        public void setCourseMin(int courseMin) {
            this.courseMin = courseMin;
        }

        public void setCourseRoom(CourseRoomBean courseRoom) {
            this.courseRoom = courseRoom;
        }

        public void setCourseTime(Object courseTime) {
            this.courseTime = courseTime;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * up here. Passing null clears the slot.
         */
        public void setCourseTimes(List<CourseTimesBean> courseTimes) {
            this.courseTimes = courseTimes;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsFavourite(Object isFavourite) {
            this.isFavourite = isFavourite;
        }

        /**
         * Stored as a plain int; nothing here treats it as a flag or limits it to two values.
         */
        public void setIsLoop(int isLoop) {
            this.isLoop = isLoop;
        }

        public void setJuli(Object juli) {
            this.juli = juli;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public void setMin_num(int min_num) {
            this.min_num = min_num;
        }

        public void setOldPrice(int oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setPeopleStatus(Object peopleStatus) {
            this.peopleStatus = peopleStatus;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTeacherScore(Object teacherScore) {
            this.teacherScore = teacherScore;
        }

        public void setTeacherTypes(Object teacherTypes) {
            this.teacherTypes = teacherTypes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }


        /**
         * A two-field bean; introduce is returned exactly as set and may be null.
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
         * Level bean nested inside CourseBean; it in turn nests a ChannelBean, and each level of
         * that chain may be null independently.
         */
        public static class CourseLevelBean {

            private int adminUserId;
            private ChannelBean channel;
            /**
             * A long, like publishTime, so large values fit; nothing here compares or formats it.
             */
            private long created;
            private String detail;
            private int id;
            private int level;
            private String levelName;
            /**
             * Plain int with no lookup behind it: nothing in these classes resolves parentId to
             * another CourseLevelBean.
             */
            private int parentId;
            private Object remark;
            private int status;
            private String suitPerson;

            public int getAdminUserId() {
                return adminUserId;
            }

            public ChannelBean getChannel() {
                return channel;
            }

            public long getCreated() {
                return created;
            }

            public String getDetail() {
                return detail;
            }

            public int getId() {
                return id;
            }

            public int getLevel() {
                return level;
            }

            public String getLevelName() {
                return levelName;
            }

            public int getParentId() {
                return parentId;
            }

            public Object getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public String getSuitPerson() {
                return suitPerson;
            }

            public void setAdminUserId(int adminUserId) {
                this.adminUserId = adminUserId;
            }

            /**
             * Stores the reference given; a ChannelBean shared between two levels is changed for
             * both when either one's channel is modified.
             */
            public void setChannel(ChannelBean channel) {
                this.channel = channel;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSuitPerson(String suitPerson) {
                this.suitPerson = suitPerson;
            }

            /**
             * Innermost bean under CourseLevelBean. Its own courseLevel field is typed Object, not
             * CourseLevelBean, so reading it back gives no typed link to the enclosing level and
             * needs an instanceof check.
             */
            public static class ChannelBean {

                private String brief;
                private Object courseLevel;
                private int id;
                private String img;
                private int level;
                private String name;
                private int parentId;
                private Object proposeCycle;
                private Object remarks;
                /**
                 * An int here, while UserBean.sex is a String, so values for the two must be
                 * converted rather than compared directly.
                 */
                private int sex;
                private int stageId;
                private int status;

                public String getBrief() {
                    return brief;
                }

                /**
                 * Returns the untyped value as stored; a cast without an instanceof check can
                 * throw ClassCastException.
                 */
                public Object getCourseLevel() {
                    return courseLevel;
                }

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public int getLevel() {
                    return level;
                }

                public String getName() {
                    return name;
                }

                public int getParentId() {
                    return parentId;
                }

                public Object getProposeCycle() {
                    return proposeCycle;
                }

                public Object getRemarks() {
                    return remarks;
                }

                public int getSex() {
                    return sex;
                }

                public int getStageId() {
                    return stageId;
                }

                public int getStatus() {
                    return status;
                }

                public void setBrief(String brief) {
                    this.brief = brief;
                }

                public void setCourseLevel(Object courseLevel) {
                    this.courseLevel = courseLevel;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public void setProposeCycle(Object proposeCycle) {
                    this.proposeCycle = proposeCycle;
                }

                public void setRemarks(Object remarks) {
                    this.remarks = remarks;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public void setStageId(int stageId) {
                    this.stageId = stageId;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }

        /**
         * Room bean nested in CourseBean, holding capacity bounds and a CourseAddressBean.
         */
        public static class CourseRoomBean {

            private int adminUserId;
            /**
             * Kept as given; nothing here relates caId to the nested courseAddress or its id.
             */
            private int caId;
            private CourseAddressBean courseAddress;
            private long created;
            private int id;
            /**
             * As with max_num and min_num, roomMax and roomMin have no ordering check;
             * setRoomMin(10) then setRoomMax(2) stores both.
             */
            private int roomMax;
            private int roomMin;
            private String roomName;
            private int status;
            private int type;

            public int getAdminUserId() {
                return adminUserId;
            }

            public int getCaId() {
                return caId;
            }

            public CourseAddressBean getCourseAddress() {
                return courseAddress;
            }

            public long getCreated() {
                return created;
            }

            public int getId() {
                return id;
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

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public void setAdminUserId(int adminUserId) {
                this.adminUserId = adminUserId;
            }

            public void setCaId(int caId) {
                this.caId = caId;
            }

            /**
             * Assigns the address by reference; null is accepted and makes getCourseAddress return
             * null.
             */
            public void setCourseAddress(CourseAddressBean courseAddress) {
                this.courseAddress = courseAddress;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public void setId(int id) {
                this.id = id;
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

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * The widest bean in the tree. About half its fields are typed Object and the rest are
             * Strings or numbers, all with plain accessors and no defaults beyond Java's zero and
             * null.
             */
            public static class CourseAddressBean {

                private String addrDetail;
                /**
                 * A String, while id below is an int, so the two cannot be compared without
                 * converting one side.
                 */
                private String addrId;
                private String address;
                private Object addressImg;
                private int adminUserId;
                private String annContent;
                private Object areaName;
                private Object attention;
                private String backgroundImg;
                private Object cardType;
                private Object courseAddressActive;
                private int courseAddressAreaId;
                private long created;
                /**
                 * An int, unlike the long created above it, so it cannot hold values above
                 * 2,147,483,647.
                 */
                private int dateline;
                private Object doorbell;
                private int dutyDistance;
                private Object endTime;
                private Object feature;
                private Object featuredCouses;
                private Object frequentedStores;
                private int id;
                private String introduction;
                private int isCard;
                private Object juli;
                private String keyWord;
                private String kindlyReminder;
                private int lableId;
                private Object lableImg;
                /**
                 * Latitude and longitude are doubles with no range check; any value, including
                 * NaN, is stored unchanged.
                 */
                private double latitude;
                private int learnNum;
                private double longitude;
                private Object mouthOrderNum;
                /**
                 * Here oldPrice is a String and price an int, the reverse of CourseBean's int
                 * oldPrice and double price. To compare them, parse the text first;
                 * Double.parseDouble throws NumberFormatException on non-numeric input such as an
                 * empty string.
                 */
                private String oldPrice;
                private int price;
                private int priority;
                private Object remark;
                private Object rooms;
                private String shortAddress;
                private int status;
                private Object storeBreak;
                private String storeImg;
                private Object storeImgs;
                private String storeName;
                private Object storeTeacher;
                private Object teachers;
                private int type;
                /**
                 * JavaBeans introspection reads getVCourse and setVCourse as a property named
                 * VCourse, because Introspector.decapitalize keeps a name whose first two letters
                 * are capitals. Anything that maps by accessor names sees that name, not vCourse.
                 */
                private Object vCourse;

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

                public String getAnnContent() {
                    return annContent;
                }

                public Object getAreaName() {
                    return areaName;
                }

                public Object getAttention() {
                    return attention;
                }

                public String getBackgroundImg() {
                    return backgroundImg;
                }

                public Object getCardType() {
                    return cardType;
                }

                public Object getCourseAddressActive() {
                    return courseAddressActive;
                }

                public int getCourseAddressAreaId() {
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

                public int getDutyDistance() {
                    return dutyDistance;
                }

                public Object getEndTime() {
                    return endTime;
                }

                public Object getFeature() {
                    return feature;
                }

                public Object getFeaturedCouses() {
                    return featuredCouses;
                }

                public Object getFrequentedStores() {
                    return frequentedStores;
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

                public String getKeyWord() {
                    return keyWord;
                }

                public String getKindlyReminder() {
                    return kindlyReminder;
                }

                public int getLableId() {
                    return lableId;
                }

                public Object getLableImg() {
                    return lableImg;
                }

                public double getLatitude() {
                    return latitude;
                }

                public int getLearnNum() {
                    return learnNum;
                }

                public double getLongitude() {
                    return longitude;
                }

                public Object getMouthOrderNum() {
                    return mouthOrderNum;
                }

                public String getOldPrice() {
                    return oldPrice;
                }

                public int getPrice() {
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

                public Object getStoreBreak() {
                    return storeBreak;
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
                 * Returns the untyped value as stored; see the note on the field for the property
                 * name that bean introspection derives from this getter.
                 */
                public Object getVCourse() {
                    return vCourse;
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

                public void setAddressImg(Object addressImg) {
                    this.addressImg = addressImg;
                }

                public void setAdminUserId(int adminUserId) {
                    this.adminUserId = adminUserId;
                }

                public void setAnnContent(String annContent) {
                    this.annContent = annContent;
                }

                public void setAreaName(Object areaName) {
                    this.areaName = areaName;
                }

                public void setAttention(Object attention) {
                    this.attention = attention;
                }

                public void setBackgroundImg(String backgroundImg) {
                    this.backgroundImg = backgroundImg;
                }

                public void setCardType(Object cardType) {
                    this.cardType = cardType;
                }

                public void setCourseAddressActive(Object courseAddressActive) {
                    this.courseAddressActive = courseAddressActive;
                }

                public void setCourseAddressAreaId(int courseAddressAreaId) {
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

                public void setDutyDistance(int dutyDistance) {
                    this.dutyDistance = dutyDistance;
                }

                public void setEndTime(Object endTime) {
                    this.endTime = endTime;
                }

                public void setFeature(Object feature) {
                    this.feature = feature;
                }

                public void setFeaturedCouses(Object featuredCouses) {
                    this.featuredCouses = featuredCouses;
                }

                public void setFrequentedStores(Object frequentedStores) {
                    this.frequentedStores = frequentedStores;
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

                public void setKeyWord(String keyWord) {
                    this.keyWord = keyWord;
                }

                public void setKindlyReminder(String kindlyReminder) {
                    this.kindlyReminder = kindlyReminder;
                }

                public void setLableId(int lableId) {
                    this.lableId = lableId;
                }

                public void setLableImg(Object lableImg) {
                    this.lableImg = lableImg;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public void setLearnNum(int learnNum) {
                    this.learnNum = learnNum;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public void setMouthOrderNum(Object mouthOrderNum) {
                    this.mouthOrderNum = mouthOrderNum;
                }

                public void setOldPrice(String oldPrice) {
                    this.oldPrice = oldPrice;
                }

                /**
                 * Accepts any int, including negatives; this setter has no link to setOldPrice, so
                 * the two prices can disagree freely.
                 */
                public void setPrice(int price) {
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

                public void setStoreBreak(Object storeBreak) {
                    this.storeBreak = storeBreak;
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

                public void setType(int type) {
                    this.type = type;
                }

                public void setVCourse(Object vCourse) {
                    this.vCourse = vCourse;
                }
            }
        }

        /**
         * User bean nested in CourseBean. Most of its fields are typed Object, so reading them
         * needs an instanceof check before any cast.
         */
        public static class UserBean {

            private Object account;
            /**
             * A primitive boolean, so it reads false until setAuth(true) is called. Its getter is
             * isAuth, which JavaBeans introspection maps to a property named auth.
             */
            private boolean auth;
            private Object birthDay;
            private String code;
            private Object courseCardType;
            /**
             * Typed Object here, while created is a long in CourseLevelBean, CourseRoomBean and
             * CourseAddressBean, so code that handles several beans cannot treat created the same
             * way for all of them.
             */
            private Object created;
            private Object email;
            private Object factions;
            private Object height;
            private String icon;
            private int id;
            private Object isexpInfo;
            private String nickname;
            private String phone;
            private Object ptCourseTypeInfo;
            private Object pwd;
            private String sex;
            private String signature;
            private int status;
            private Object storeTeacherId;
            private Object teacherStatus;
            private Object type;
            private Object userEvals;
            private Object userInfo;
            private Object userReal;
            private Object weChat;

            public Object getAccount() {
                return account;
            }

            /**
             * The is prefix is the JavaBeans form for a primitive boolean getter; renaming it to
             * getAuth would still work for introspection, but a name without either prefix would
             * not be found.
             */
            public boolean isAuth() {
                return auth;
            }

            public Object getBirthDay() {
                return birthDay;
            }

            public String getCode() {
                return code;
            }

            public Object getCourseCardType() {
                return courseCardType;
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

            public Object getPwd() {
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

            public Object getWeChat() {
                return weChat;
            }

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

            public void setCourseCardType(Object courseCardType) {
                this.courseCardType = courseCardType;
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

            /**
             * Plain assignment; it does not update CourseBean.userId, which is held separately.
             */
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

            public void setPwd(Object pwd) {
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

            public void setWeChat(Object weChat) {
                this.weChat = weChat;
            }
        }

        /**
         * Time slot bean held in CourseBean.courseTimes. Elements are added in whatever order the
         * list has; nothing here sorts them by startTime.
         */
        public static class CourseTimesBean {

            /**
             * Plain int with no upper bound or relation to CourseBean.max_num or total_num
             * enforced here.
             */
            private int buy_num;
            private int courseId;
            /**
             * Untyped, unlike the int buy_num above, so a reader must check its runtime type
             * before using it as a number.
             */
            private Object courseNum;
            /**
             * startTime and endTime are longs with no ordering check. For example, startTime 1000
             * and endTime 400 are both stored, and endTime - startTime then gives -600.
             */
            private long endTime;
            private int id;
            private String name;
            private long startTime;
            private int status;

            public int getBuy_num() {
                return buy_num;
            }

            public int getCourseId() {
                return courseId;
            }

            public Object getCourseNum() {
                return courseNum;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Assigns without validation; negative counts are stored unchanged.
             */
            public void setBuy_num(int buy_num) {
                this.buy_num = buy_num;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseNum(Object courseNum) {
                this.courseNum = courseNum;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Does not compare against endTime; a caller that needs start not after end must check
             * it before calling.
             */
            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
