/*
 * Serializable course entry as listed, with price, level, juli, coordinates and images. It also
 * holds the date and time formatting that Order and CourseAdapter use. The two static DateFormat
 * instances are built once with the default locale and shared by every call of formatTime and
 * formatTime2.
 */
package com.eldevan.heyqun.entity;

import app.util.NumberFormatUtils;
import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class VCourse extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private long ctId;
	private Long courseLevelId;
	private Long userId;
	private int level;
	private double price;
	/**
	 * Boxed so that an unknown juli stays null. Callers must check it before getFormatJuli, which
	 * takes a primitive.
	 */
	private Double juli;
	private double latitude;
	private double longitude;
	private String icon;
	private String img;
	private String smallImg;
	private String largeImg;

	public static final DateFormat startDateFmt = new SimpleDateFormat("MM月dd日", Locale.getDefault());

	public static final DateFormat startTimeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());

	public long getCtId() {
		return ctId;
	}

	public void setCtId(long ctId) {
		this.ctId = ctId;
	}

	public Long getCourseLevelId() {
		return courseLevelId;
	}

	public Long getUserId() {
		return userId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Double getJuli() {
		return juli;
	}

	public void setJuli(Double juli) {
		this.juli = juli;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public String getLargeImg() {
		return largeImg;
	}

	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(icon);
	}

	public String getShowImg() {
		return ApiRequests.getShowImageUrl(img);
	}

	public static String getFormatJuli(double juli) {
		return NumberFormatUtils.formatTwoDecimals(juli) + "km";
	}

	/** "HH:mm-HH:mm" from two epoch-millisecond times; empty when either end is missing. */
	public static String formatTime(Long startTime, Long endTime) {
		if (startTime == null || endTime == null) {
			return "";
		}
		// DateFormat.format accepts a Number as epoch milliseconds, so the Long values are passed
		// straight in. For example, 09:00 to 10:30 gives 09:00-10:30.
		return startTimeFmt.format(startTime) + "-" + startTimeFmt.format(endTime);
	}

	public static String formatTime2(Long startTime, Long endTime) {
		if (startTime == null) {
			return "";
		}
		// Only startTime is required here. With endTime null, formatTime returns empty text, so
		// the result is just the MM月dd日 date followed by a space.
		return startDateFmt.format(startTime) + " " + formatTime(startTime, endTime);
	}
}
