package com.eldevan.heyqun.moudle_my.entity;

public class TeacherTimeLvBean {

    /**
     * created : 1602404533000
     * name : mingttianp
     * id : 87
     * isHide : 100
     * status : 1
     * userId : 8
     * openStatus: 1
     */

    public long created;
    public String name;
    public int id;
    /**
     * isHide is an int (sample 100), not a boolean.
     */
    public int isHide;
    public int status;
    public int userId;

    public int openStatus;//是否被预约
}
