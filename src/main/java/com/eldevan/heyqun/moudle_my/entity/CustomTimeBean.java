/*
 * Mutable record for one time entry, pairing a display string with int values and a click flag,
 * all set and read through plain accessors. The display text and the numeric time are stored
 * independently, so nothing keeps timeStr in step with time.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class CustomTimeBean {
    private String timeStr;
    private int time;
    /**
     * Read through isClick, following the JavaBean boolean getter naming; defaults to false.
     */
    private boolean click;
    private int week;
    private int point;

    public int getPoint() {
        return point;
    }

    public int getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getWeek() {
        return week;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
