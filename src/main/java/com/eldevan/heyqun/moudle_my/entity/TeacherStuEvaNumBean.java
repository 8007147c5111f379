/*
 * Holds evaluation counts: total, high, middle and poor ratings, and a count with images.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class TeacherStuEvaNumBean {
    /**
     * highNum : 0
     * totalNum : 0
     * middleNum : 0
     * poorNum : 0
     * imgNum : 0
     */

    public int highNum;
    public int totalNum;
    public int middleNum;
    public int poorNum;
    public int imgNum;
}
