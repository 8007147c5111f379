/*
 * Record whose id, img and name are untyped Objects, plus an int count filled from an untyped
 * value.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class InvitePeopeNumBean {
    private Object id;
    private Object img;
    private Object name;
    private int num;

    public Object getId() {
        return id;
    }

    public Object getImg() {
        return img;
    }

    public Object getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setImg(Object img) {
        this.img = img;
    }

    public void setName(Object name) {
        this.name = name;
    }

    /**
     * null becomes 0; any other argument must be an Integer, since casting an Object to int
     * unboxes through Integer, so a Long or Double throws ClassCastException.
     */
    public void setNum(Object num) {
        this.num = num == null ? 0 : (int)num;
    }
}
