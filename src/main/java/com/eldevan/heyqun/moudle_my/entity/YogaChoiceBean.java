/*
 * Holds a choice's display name and whether it can be picked.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class YogaChoiceBean {
    //名字
    public String name;
    //是否有空
    public boolean clickAble;
}
