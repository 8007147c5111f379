/*
 * Carries a list of recharge offers together with a list of store strings, each read and written
 * through plain getters and setters that store and return the caller's list reference without
 * copying or checks. The nested offer type is a mutable record of amounts, counts and labels that
 * callers read field by field. Nothing here relates rechargeAmount, giveCoin and totalCoin to one
 * another, so any sum or rule between them comes only from whoever fills the object.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class BalanceRechargeBean {

    /**
     * Null until set; because the getter returns the stored reference, changes made to the
     * returned list show up here too.
     */
    private List<RechargeActiveListBean> rechargeActiveList;
    /**
     * Store entries are kept as raw strings; no format is enforced on them.
     */
    private List<String> stores;

    public List<RechargeActiveListBean> getRechargeActiveList() {
        return rechargeActiveList;
    }

    public List<String> getStores() {
        return stores;
    }

    public void setRechargeActiveList(List<RechargeActiveListBean> rechargeActiveList) {
        this.rechargeActiveList = rechargeActiveList;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    /**
     * One recharge offer. Counts such as activeNum and userNum are doubles here, while
     * RechargeBean holds the same-named counts as ints, so a cast to int when copying between the
     * two would drop any fraction.
     */
    public static class RechargeActiveListBean {
        private int id;
        private String remarks;
        private int activityInfoId;
        /**
         * rechargeAmount, giveCoin and totalCoin are doubles, so adding them can carry binary
         * rounding error, for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double rechargeAmount;
        private double giveCoin;
        private String discount;
        private String activeName;
        private String present;
        private double activeNum;
        private double userNum;
        /**
         * Typed as Object, so a reader must check for null and the runtime type before use; the
         * outer class holds a List<String> under the same name.
         */
        private Object stores;
        private int status;
        private double totalCoin;
        /**
         * Primitive long, so an unset value reads as 0.
         */
        private long created;

        public String getActiveName() {
            return activeName;
        }

        public double getActiveNum() {
            return activeNum;
        }

        public int getActivityInfoId() {
            return activityInfoId;
        }

        public long getCreated() {
            return created;
        }

        public String getDiscount() {
            return discount;
        }

        public double getGiveCoin() {
            return giveCoin;
        }

        public int getId() {
            return id;
        }

        public String getPresent() {
            return present;
        }

        public double getRechargeAmount() {
            return rechargeAmount;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the untyped value exactly as stored, with no cast; it may be null.
         */
        public Object getStores() {
            return stores;
        }


        public double getTotalCoin() {
            return totalCoin;
        }

        public double getUserNum() {
            return userNum;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public void setActiveNum(double activeNum) {
            this.activeNum = activeNum;
        }

        public void setActivityInfoId(int activityInfoId) {
            this.activityInfoId = activityInfoId;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setGiveCoin(double giveCoin) {
            this.giveCoin = giveCoin;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPresent(String present) {
            this.present = present;
        }

        public void setRechargeAmount(double rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStores(Object stores) {
            this.stores = stores;
        }


        public void setTotalCoin(double totalCoin) {
            this.totalCoin = totalCoin;
        }

        public void setUserNum(double userNum) {
            this.userNum = userNum;
        }
    }
}
