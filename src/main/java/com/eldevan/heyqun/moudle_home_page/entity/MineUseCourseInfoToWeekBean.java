/*
 * Holds one record of weekly course usage: store and course names, a level, two integer counters
 * and two loosely typed identifiers. Its getters and setters copy values in and out without
 * checks.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class MineUseCourseInfoToWeekBean implements Serializable {

    /**
     * A fixed stream version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 241192576521542092L;
    private String storeName;
    private int toteMin;
    /**
     * id and weekNum are typed Object and stored unconverted, so callers must check for null and
     * the runtime type before casting. When the bean is serialized, each held value must itself be
     * serializable.
     */
    private Object id;
    private String courseName;
    private Object weekNum;
    private int level;
    private int useTime;

    public String getCourseName() {
        return courseName;
    }

    public Object getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getToteMin() {
        return toteMin;
    }

    public int getUseTime() {
        return useTime;
    }

    public Object getWeekNum() {
        return weekNum;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setToteMin(int toteMin) {
        this.toteMin = toteMin;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public void setWeekNum(Object weekNum) {
        this.weekNum = weekNum;
    }

}
