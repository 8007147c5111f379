/*
 * Public-field holder for one teacher entry in which only id, courseNum, icon and nickname are
 * typed. Every other field is Object, so reading one needs a runtime type check and a cast.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class StoreTeachersBean {

    public Object account;
    public Object phone;
    public Object created;
    public Object pwd;
    /**
     * courseNum and id are primitives and read as 0 when never assigned.
     */
    public int courseNum;
    public Object email;
    public Object height;
    public String icon;
    public Object factions;
    public Object ptStoreTeacherId;
    public Object isexpInfo;
    public Object code;
    public Object teachDuration;
    public Object status;
    public Object teacherStatus;
    public Object sex;
    public Object signature;
    public Object type;
    public String nickname;
    public Object auth;
    public Object ptCourseTypeInfo;
    public Object courseCardType;
    public Object weChat;
    public int id;
    public Object birthDay;
    public Object storeTeacherId;
    public Object userInfo;
    public Object userReal;
    public Object userEvals;
    public Object favorableRate;
}
