/*
 * Public-field holder for a course entry in which only name, img, id, price and depict carry
 * concrete types. The remaining fields are Object, so each needs a type check before use.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class TeacherPteachBean {

    public Object icon;
    public Object ptCourseTypeInfo;
    public Object nickname;
    public Object addressDetail;
    public Object expPrice;
    public Object storeTeacherId;
    public Object isexpInfo;
    public String name;
    public Object bgImg;
    public Object storeName;
    public Object coueseMin;
    public Object courseNumMin;
    public Object function;
    public Object isCutPrice;
    public Object userId;
    public Object largeTypeId;
    public String img;
    public int id;
    public Object learnNum;
    public Object point;
    public Object attention;
    public Object addressType;
    public Object courseFlow;
    public Object storeId;
    public Object suitPerson;
    public Object created;
    public Object peopleMax;
    /**
     * price is a primitive double, so an unset value reads as 0.0 rather than null.
     */
    public double price;
    public Object ptIcon;
    public Object status;
    public String depict;
}
