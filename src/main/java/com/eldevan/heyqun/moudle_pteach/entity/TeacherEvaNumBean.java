/*
 * Holds five int counts, and nothing here ties totalNum to the other four.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class TeacherEvaNumBean {

    public int imgNum;
    public int totalNum;
    public int highNum;
    public int middleNum;
    public int poorNum;
}
