/*
 * One bookable day as three strings, full date, short date and weekday, each filled through its
 * setter; DateAdapter shows the weekday and short date.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class TimeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String date;
	private String shortDate;
	private String week;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getShortDate() {
		return shortDate;
	}

	public String getWeek() {
		return week;
	}

	public void setShortDate(String shortDate) {
		this.shortDate = shortDate;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
