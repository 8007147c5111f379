/*
 * Serializable order carrying its code, the nested Course, the amounts it was paid from, pay type,
 * status, evaluation flag and time range. Its display getters read through the nested Course and
 * return placeholder text when parts are missing. Times go through VCourse.formatTime and pay goes
 * through NumberFormatUtils.
 */
package com.eldevan.heyqun.entity;

import app.util.NumberFormatUtils;
import java.io.Serializable;

public class Order extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private Course course;
	private long courseId;
	private double pay;
	private Long currDate;
	private double packageAmount;
	private double accountAmount;
	private double coinAmount;
	private double bounty;
	private double coupon;
	private double cardAmount;
	private double amount;
	private Integer payType;
	private int status;
	private int isEval;
	private Long startTime;
	private Long endTime;

	public String getCode() {
		return code;
	}

	public Course getCourse() {
		return course;
	}

	public long getCourseId() {
		return courseId;
	}

	public double getPay() {
		return pay;
	}

	public Long getCurrDate() {
		return currDate;
	}

	public double getPackageAmount() {
		return packageAmount;
	}

	public double getAccountAmount() {
		return accountAmount;
	}

	public double getCoinAmount() {
		return coinAmount;
	}

	public double getBounty() {
		return bounty;
	}

	public double getCoupon() {
		return coupon;
	}

	public double getCardAmount() {
		return cardAmount;
	}

	public double getAmount() {
		return amount;
	}

	public Integer getPayType() {
		return payType;
	}

	public int getStatus() {
		return status;
	}

	public int getIsEval() {
		return isEval;
	}

	public String getFormatCode() {
		return code != null ? code : "";
	}

	public String getFormatPay() {
		// pay is a primitive, so an unset value shows as ¥ followed by the formatted 0.
		return "¥" + NumberFormatUtils.formatTwoDecimals(pay);
	}

	public String getFormatTime() {
		// Gives empty text when either boxed time is null.
		return VCourse.formatTime(startTime, endTime);
	}

	public String getFormatStoreAddress() {
		// Each link of course, room and address is checked, so a partial order yields empty text
		// instead of throwing.
		if (course == null || course.getCourseRoom() == null || course.getCourseRoom().getCourseAddress() == null) {
			return "";
		}
		// Joins store and room with one space, so store A and room 3 give "A 3".
		return course.getCourseRoom().getCourseAddress().getStoreName() + " " + course.getCourseRoom().getRoomName();
	}

	public String getNickname() {
		return course != null && course.getUser() != null ? course.getUser().getNickname() : "";
	}

	public String getSmallImg() {
		// Unlike the text getters, this returns null rather than empty text when course is
		// missing.
		return course != null ? course.getSmallImg() : null;
	}

	public String getTitle() {
		return course != null ? course.getTitle() : "";
	}
}
