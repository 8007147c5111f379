/*
 * Holds one usage record of four values: store name, course time, teacher name and course name.
 * Each value has a getter and setter that pass it through unchanged, and the class is Serializable
 * with a fixed version id. toString lists all four fields in declaration order.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class SetMealUsingRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String storeName;
    /**
     * courseTime is a long and defaults to 0 until set. The three strings default to null, which
     * toString prints as the text null.
     */
    private long courseTime;
    private String teacherName;
    private String courseName;


    public String getCourseName() {
        return courseName;
    }

    public long getCourseTime() {
        return courseTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseTime(long courseTime) {
        this.courseTime = courseTime;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String toString() {
        return "SetMealUsingRecord [storeName=" + storeName + ", courseTime=" + courseTime + ", teacherName=" + teacherName + ", courseName=" + courseName + "]";
    }


}
