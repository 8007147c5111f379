/*
 * Callback for a tap on a course row, given the tapped view, the course and its position.
 */
package com.eldevan.heyqun.adapter;

import android.view.View;

import com.eldevan.heyqun.entity.VCourse;

public interface CourseClickListener {

    /**
     * 点击时调用
     */
    void onCourseClick(View view, VCourse course, int pos);
}
