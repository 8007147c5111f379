/*
 * Mutable record of one user's account figures: double amounts, int scores and counts, two
 * timestamps and a status, with a nested object that carries the user id. Every field is private
 * behind plain accessors, and no method computes or checks anything, so relations such as frozen
 * against amount or coin against totalCoin are only what the filler supplies.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class MyYuE {

    /**
     * Null until set, and getId().getUserId() throws NullPointerException when it is.
     */
    private IdBean id;
    /**
     * frozenScore and score are separate ints; nothing here keeps one within the other.
     */
    private int frozenScore;
    private int score;
    /**
     * lastTime and created are primitive longs, so an unset value reads as 0.
     */
    private long lastTime;
    private int courseNum;
    private double amount;
    private double coin;
    private double frozen;
    private int empirical;
    private double totalCoin;
    private int status;
    private long created;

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

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalCoin() {
        return totalCoin;
    }

    public void setAmount(double amount) {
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

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }

    public static class IdBean {
        /**
         * A primitive int here, whereas MyBalanceBean.AccountBean.IdBean holds userId as a Long,
         * so values above Integer.MAX_VALUE fit there but not here.
         */
        private int userId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
