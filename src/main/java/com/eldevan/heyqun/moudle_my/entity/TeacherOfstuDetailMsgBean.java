/*
 * Plain holder of a student's head image, username, phone, age, course count and order count.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class TeacherOfstuDetailMsgBean {


    /**
     * age : 1
     * courseNum : 1
     * ptOrderNum : 1
     */

    public String headImg;
    public String username;
    public String phone;
    public int age;
    public int courseNum;
    public int ptOrderNum;
}
