/*
 * Serializable holder of a time as text and an int num, with fixed serialVersionUID 1L.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;

/**
 * 开课时间
 */

public class TeacherTimeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * time : 8
     * num : 6
     */

    public String time;

    public int num;//四舍五入后的时间，网页上返回的时间
}
