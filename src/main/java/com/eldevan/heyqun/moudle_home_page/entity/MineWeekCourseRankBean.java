/*
 * Holds one week's course count with its week number and date text.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class MineWeekCourseRankBean implements Serializable {

	private static final long serialVersionUID = -8873423124373569549L;
	private int courseNum;
	private String dateInfo;
	private int weekNum;
	public int getCourseNum() {
		return courseNum;
	}
	public String getDateInfo() {
		return dateInfo;
	}
	public int getWeekNum() {
		return weekNum;
	}

	/**
	 * Takes Object so that a missing count becomes 0; any non-null value must be an Integer, or
	 * the cast throws ClassCastException. Example: null gives 0, and Integer 4 gives 4.
	 */
	public void setCourseNum(Object value) {
		if (value == null) {
			this.courseNum = 0;
		} else {
			this.courseNum = (Integer) value;
		}
	}
	
	public void setDateInfo(String dateInfo) {
		this.dateInfo = dateInfo;
	}
	public void setWeekNum(int weekNum) {
		this.weekNum = weekNum;
	}
	
}
