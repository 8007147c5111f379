/*
 * Public-field record of sharing data; userId is a long here, whereas the other beans in this
 * package use int for userId.
 */
package com.eldevan.heyqun.moudle_pay.entity;

public class ShareBean  {

    public String icon;
    public String img;
    public String nickname;
    public int overPercent;
    public String qrCodePath;
    public String text;
    public int totalCourseNum;
    public int totalHours;
    public long userId;
}
