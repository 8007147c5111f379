/*
 * Carries a user's account, coupon data, token, and course and coin totals as one object behind
 * getters and setters, with no validation or copying. AccountBean holds the balances, scores and
 * timestamps. It wraps the numeric user id in IdBean, so reaching it takes
 * getAccount().getId().getUserId() with a null check at each step. UserCouponBean is a
 * public-field record for one coupon, and getUserCoupon returns a list of them. Two fields reuse
 * nested types from the pay module's CouponNewBean.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;

import java.util.List;

public class NPuserInfoBean {

    private AccountBean account;
    /**
     * allAccount and couponInst are nested types of CouponNewBean, so changes to that class change
     * what this bean can hold.
     */
    private CouponNewBean.AllCouponsBean allAccount;
    private CouponNewBean.CouponInstBean couponInst;
    private String token;
    private List<UserCouponBean> userCoupon;
    /**
     * courseNum and totalCoin here are independent of the same-named AccountBean fields, and
     * setting one never updates the other.
     */
    private int courseNum;
    private double totalCoin;
    /**
     * isExp is a primitive int, so a missing value reads as 0 rather than null.
     */
    private int isExp;
    public AccountBean getAccount() {
        return account;
    }

    public CouponNewBean.AllCouponsBean getAllAccount() {
        return allAccount;
    }

    public CouponNewBean.CouponInstBean getCouponInst() {
        return couponInst;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getIsExp() {
        return isExp;
    }

    public String getToken() {
        return token;
    }

    public double getTotalCoin() {
        return totalCoin;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * is null if never set.
     */
    public List<UserCouponBean> getUserCoupon() {
        return userCoupon;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setAllAccount(CouponNewBean.AllCouponsBean allAccount) {
        this.allAccount = allAccount;
    }

    public void setCouponInst(CouponNewBean.CouponInstBean couponInst) {
        this.couponInst = couponInst;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setIsExp(int isExp) {
        this.isExp = isExp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setUserCoupon(List<UserCouponBean> userCoupon) {
        this.userCoupon = userCoupon;
    }

    /**
     * Account figures: amount, coin, frozen and totalCoin are doubles, score and frozenScore are
     * ints, and created and lastTime are longs.
     */
    public static class AccountBean {

        private double amount;
        private double coin;
        private int status;
        private int empirical;
        private long created;
        private long lastTime;
        private int courseNum;
        /**
         * nickName is Object, so callers must check its runtime type before treating it as text.
         */
        private Object nickName;
        private int score;
        private int frozenScore;
        /**
         * getId() returns null when no IdBean was set, which makes a chained getUserId() call
         * throw NullPointerException.
         */
        private IdBean id;
        private double frozen;
        private double totalCoin;

        public double getAmount() {
            return amount;
        }

        public double getCoin() {
            return coin;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public long getCreated() {
            return created;
        }

        public int getEmpirical() {
            return empirical;
        }

        public double getFrozen() {
            return frozen;
        }

        public int getFrozenScore() {
            return frozenScore;
        }

        public IdBean getId() {
            return id;
        }

        public long getLastTime() {
            return lastTime;
        }

        public Object getNickName() {
            return nickName;
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public double getTotalCoin() {
            return totalCoin;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setEmpirical(int empirical) {
            this.empirical = empirical;
        }

        public void setFrozen(double frozen) {
            this.frozen = frozen;
        }

        public void setFrozenScore(int frozenScore) {
            this.frozenScore = frozenScore;
        }

        public void setId(IdBean id) {
            this.id = id;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalCoin(double totalCoin) {
            this.totalCoin = totalCoin;
        }

        /**
         * Wrapper holding only the int user id, which reads 0 when unset.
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
     * Coupon record with public fields; the many Object-typed fields accept any value and need
     * type checks before use.
     */
    public static class UserCouponBean {

        public Object orderId;
        public Object courseAddressList;
        public Object order;
        public int funcType;
        public Object coupon;
        public int courseNum;
        public Object discount;
        public int small;
        public int large;
        public int id;
        public long created;
        public int storeNum;
        public Object phone;
        public int type;
        public int status;
        public Object storeName;
        public Object courseName;
        public String name;
        public Object nickName;
        /**
         * startTime and endTime are independent longs, and nothing here enforces that startTime
         * precedes endTime.
         */
        public long startTime;
        public Object doTime;
        public int timeLimit;
        public String remarks;
        public Object teacherName;
        public String code;
        public Object couponStoreId;
        /**
         * couponRealPrice is an int and preferential is a double, so arithmetic combining them
         * yields a double.
         */
        public int couponRealPrice;
        public double preferential;
        public Object courseAddress;
        public Object timeLimitDepict;
        public long endTime;
        public int userId;
        public int couponId;
    }
}
