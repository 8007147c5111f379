/*
 * Five public fields and an explicit empty constructor; the fields start as null or 0.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class AdvertiseBean {
    public int id;
    public String code;
    public String name;
    public String paraValue;
    public String remarks;

    public AdvertiseBean() {
    }
}
