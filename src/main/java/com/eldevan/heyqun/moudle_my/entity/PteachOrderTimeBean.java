/*
 * Public pair of an int time and a boolean clickAble flag that defaults to false.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class PteachOrderTimeBean {

    public int time;
    public boolean clickAble;
}
