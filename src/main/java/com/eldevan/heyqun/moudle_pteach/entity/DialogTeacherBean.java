/*
 * Public-field holder pairing a teacher id with ptStoreTeacherId and nickname.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class DialogTeacherBean {

    public int ptStoreTeacherId;
    public int id;
    public String nickname;
}
