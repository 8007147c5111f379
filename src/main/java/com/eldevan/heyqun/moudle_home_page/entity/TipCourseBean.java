/*
 * Public fields read and written directly with no accessors; primitives default to 0 and strings
 * to null.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class TipCourseBean {

    public long currentTime;
    public long endTime;
    public int id;
    public String nickname;
    public long startTime;
    public int status;
    public String storeName;
    public String title;

}
