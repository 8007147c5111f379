/*
 * Plain holder for one time entry: integer point, time and week values, a display string and a
 * click flag, with no checks in any setter.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class CustomTimeBean {

	private int point;
	private String timeStr;
	private int time;
	private int week;
	/**
	 * False until setClick is called.
	 */
	private boolean click;
	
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
	public boolean isClick() {
		return click;
	}
	public void setClick(boolean click) {
		this.click = click;
	}
	
}
