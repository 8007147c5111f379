/*
 * Public-field holder for a course detail: name, images, prices, capacities and several text
 * fields, with store, teacher and course-type links held as Object.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class XiaoleiDetailBean {

    public Object icon;
    public Object isexpInfo;
    public int learnNum;
    public String name;
    public Object storeTeacherId;
    public int largeTypeId;
    public Object courseNumMin;

    public Object storeName;
    public Object storeId;

    public Object nickname;
    public Object userId;

    /**
     * expPrice and price are primitive doubles, while coueseMin, addressType and peopleMax are
     * ints, so unset ones read as 0.
     */
    public double expPrice;
    public double price;
    public Object isCutPrice;
    public int coueseMin;

    public Object addressDetail;
    public int addressType;
    public int peopleMax;
    public Object created;
    public Object point;
    public String attention;

    public String img;
    public String bgImg;
    public String largeImg;
    public int id;
    public String suitPerson;
    public int status;
    public String ptIcon;
    public String depict;
    public String function;
    public String courseFlow;
    public String ptCourseFlow;
    public Object ptCourseTypeInfo;
}
