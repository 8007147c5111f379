/*
 * Pairs one account record with a list of per-store recharge entries; the account's nested id
 * object carries the user id as a boxed Long.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class MyBalanceBean {


    private AccountBean account;
    private List<UserRechargeRecordStoresBean> userRechargeRecordStores;

    public AccountBean getAccount() {
        return account;
    }

    public List<UserRechargeRecordStoresBean> getUserRechargeRecordStores() {
        return userRechargeRecordStores;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setUserRechargeRecordStores(List<UserRechargeRecordStoresBean> userRechargeRecordStores) {
        this.userRechargeRecordStores = userRechargeRecordStores;
    }

    public static class AccountBean {
        /**
         * Null until set, so getAccount().getId().userId needs a null check at each step.
         */
        private IdBean id;
        public double amount;
        public double bounty;

        public IdBean getId() {
            return id;
        }

        public void setId(IdBean id) {
            this.id = id;
        }

        public static class IdBean {
            /**
             * Boxed Long: null when unset, and auto-unboxing a null throws NullPointerException.
             */
            public Long userId;

        }
    }

    public static class UserRechargeRecordStoresBean {
        public Object id;
        /**
         * rechargeId is a boxed Integer and may be null, while price and storeNum are primitives
         * that default to zero.
         */
        public Integer rechargeId;
        public Object storeId;
        public String storeName;
        public double price;
        public int storeNum;

    }
}
