/*
 * Serializable link between an order and a scheduled CourseTime, keyed by an OrderCourseTimePK,
 * with a status and a time formatter.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class OrderCourseTime implements Serializable{

	private static final long serialVersionUID = 1L;
	
	// 主键
	private OrderCourseTimePK id;

	// 有效标志
	private Integer status;
	
	// 课程条目
	private CourseTime courseTime;

	public CourseTime getCourseTime() {
		return courseTime;
	}
	
	/**
	 * 格式化输出上课时间
	 */
	public String getFormatTime() {
		// Returns an empty string when no CourseTime is attached; otherwise it passes the start
		// and end times to VCourse.formatTime together.
		if (courseTime == null) return "";
		return VCourse.formatTime(courseTime.getStartTime(), 
				courseTime.getEndTime());
	}

	public OrderCourseTimePK getId() {
		return id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setCourseTime(CourseTime courseTime) {
		this.courseTime = courseTime;
	}

	public void setId(OrderCourseTimePK id) {
		this.id = id;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
}
