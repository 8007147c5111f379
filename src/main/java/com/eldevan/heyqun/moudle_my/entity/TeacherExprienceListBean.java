/*
 * Plain holder of one experience entry: its text, id, status, owner id and two long timestamps.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class TeacherExprienceListBean {
    /**
     * created : 1602404533000
     * experience :
     * id : 87
     * status : 1
     * userId : 8
     */

    public long created;
    public String experience;
    public int id;
    public int status;
    public int userId;
    public long startTime;
}
