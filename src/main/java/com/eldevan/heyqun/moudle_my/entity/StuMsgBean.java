/*
 * Plain holder of one student's nickname, icon, user id, course text, sign flag and count.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class StuMsgBean {
    /**
     * userId : 139
     * teacherCourse : 2
     * isSign : 0
     * num : 1
     */

    public String nickName;
    public int userId;
    public String teacherCourse;
    public int isSign;
    public int num;
    public String icon;
}
