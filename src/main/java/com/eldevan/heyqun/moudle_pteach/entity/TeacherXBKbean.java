/*
 * Flat public-field holder whose fields cover store location, room and session timing, course
 * level and user profile data in one class, so one instance can carry any subset of them. Fields
 * left unset keep Java defaults: 0 for numbers, and null for String, Integer and Object.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class TeacherXBKbean {

    public String annContent;
    public String addrId;
    public int status;
    public double longitude;
    public String address;
    public String title;
    public String storeName;
    public int id;
    /**
     * juli is Object while latitude and longitude are doubles, so its runtime type must be checked
     * before any arithmetic.
     */
    public Object juli;
    public String introduce;
    public String addrDetail;
    public double latitude;
    public int isCard;
    public String shortAddress;
    public int totalNum;

    public long startTime;
    public double price;
    public String img;
    public String roomName;
    public int roomMax;
    public String oldPrice;
    public int roomMin;
    public int isOldPrice;
    public long created;
    public String storeRoomName;
    public String phone;
    public long endTime;
    public int isLoop;
    public long publishTime;
    public String levelName;
    public int caId;
    /**
     * uid here, uId and userId below are three distinct fields, and setting one leaves the others
     * unchanged.
     */
    public int uid;
    public int crId;
    public int level;
    public String peopleStatus;
    public String groupTip;

    public int crType;
    public int roomId;
    public int courseLevelId;
    public int maxNum;
    public int minNum;

    public int type;
    public int ctStatus;
    public int ctId;
    public String brief;
    public Object showName;
    public String nickname;

    public int auth;
    public int buyNum;
    public int chId;
    public int chLevel;
    public int chSex;
    public int chStageId;
    public int ciId;
    public String code;
    public int courseMin;
    public int courseRoomId;
    public Object courseTimes;
    public String detail;
    public Object email;
    public String icon;
    /**
     * isPlug is a boxed Integer and may be null, unlike the neighbouring int fields.
     */
    public Integer isPlug;
    public int levelId;
    public String name;
    public int parentId;
    public Object purposeId;
    public String pwd;
    public Object recommendType;
    public Object remarks;
    public String sex;
    public String signature;
    public String suitPerson;
    public int uId;
    public int userId;
    public String weChat;
}
