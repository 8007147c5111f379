/*
 * Serializable record of one recharge offer, with private fields behind plain accessors and no
 * logic. All fields are Strings or primitives, so default Java serialization writes the whole
 * object without extra handling.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;

public class RechargeBean implements Serializable {

        /**
         * Fixed at 1L so instances written earlier still read back after compatible edits;
         * changing it makes older serialized forms fail with InvalidClassException.
         */
        private static final long serialVersionUID = 1L;
    private String activeName;
    private int id;
    private double rechargeAmount;
    private double giveCoin;
    private String discount;
    private String present;
    /**
     * activeNum and userNum are ints here, while BalanceRechargeBean.RechargeActiveListBean holds
     * them as doubles.
     */
    private int activeNum;
    private int userNum;
    private int status;
    private String remarks;
    /**
     * Primitive long, so an unset value reads as 0.
     */
    private long created;
    /**
     * totalCoin is stored, not derived; nothing here adds rechargeAmount and giveCoin into it.
     */
    private double totalCoin;

    public String getActiveName() {
        return activeName;
    }

    public int getActiveNum() {
        return activeNum;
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

    public double getTotalCoin() {
        return totalCoin;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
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

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
