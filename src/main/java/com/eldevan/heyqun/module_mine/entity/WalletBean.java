/*
 * Holds one wallet record as a mutable bean with plain getters and setters, plus toString methods
 * that print every field, nesting IdBean's text inside WalletBean's.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class WalletBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * id : {"userId":3}
     * amount : 1700
     * score : 0
     * created : 1523877677000
     * frozen : 10
     * lastTime : 1523877677000
     * status : 0
     * frozenScore : 0
     * courseNum : 11
     * empirical : 0
     */

    private IdBean id;
    /**
     * amount is a double while the other counters are ints, so toString prints it with a decimal
     * point: a stored 1700 appears as amount=1700.0.
     */
    private double amount;
    private int score;
    private long created;
    private int frozen;
    private long lastTime;
    private int status;
    private int frozenScore;
    private int courseNum;
    private int empirical;

    /**
     * Returns the nested IdBean, which stays null until setId is called.
     */
    public IdBean getId()
    {
        return id;
    }

    public void setId(IdBean id)
    {
        this.id = id;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public long getCreated()
    {
        return created;
    }

    public void setCreated(long created)
    {
        this.created = created;
    }

    public int getFrozen()
    {
        return frozen;
    }

    public void setFrozen(int frozen)
    {
        this.frozen = frozen;
    }

    public long getLastTime()
    {
        return lastTime;
    }

    public void setLastTime(long lastTime)
    {
        this.lastTime = lastTime;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getFrozenScore()
    {
        return frozenScore;
    }

    public void setFrozenScore(int frozenScore)
    {
        this.frozenScore = frozenScore;
    }

    public int getCourseNum()
    {
        return courseNum;
    }

    public void setCourseNum(int courseNum)
    {
        this.courseNum = courseNum;
    }

    public int getEmpirical()
    {
        return empirical;
    }

    public void setEmpirical(int empirical)
    {
        this.empirical = empirical;
    }

    @Override
    public String toString()
    {
        // Concatenation calls id.toString(), so an id with userId 3 appears as id=IdBean
        // [userId=3]. A null id prints as id=null instead of throwing, because string
        // concatenation renders null references as "null".
        return "WalletBean [id=" + id + ", amount=" + amount + ", score=" + score + ", created=" + created + ", frozen=" + frozen + ", lastTime=" + lastTime + ", status=" + status + ", frozenScore=" + frozenScore + ", courseNum=" + courseNum
                + ", empirical=" + empirical + "]";
    }

    /**
     * Static, so it can be created without a WalletBean instance; its single userId reads 0 until
     * set.
     */
    public static class IdBean
    {
        /**
         * userId : 3
         */

        private int userId;

        public int getUserId()
        {
            return userId;
        }

        public void setUserId(int userId)
        {
            this.userId = userId;
        }

        @Override
        public String toString()
        {
            return "IdBean [userId=" + userId + "]";
        }
    }
}
