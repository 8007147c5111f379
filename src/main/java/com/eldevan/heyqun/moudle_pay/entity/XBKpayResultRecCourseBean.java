/*
 * Public-field course record: image, name, id, price, start time and type.
 */
package com.eldevan.heyqun.moudle_pay.entity;

public class XBKpayResultRecCourseBean {

    public String courseImg;
    public String courseName;
    public int id;
    public double price;
    public long startTime;
    public int type;
}
