/*
 * Carries summary figures for a user's index page and turns them into display strings. Unlike the
 * entities around it, it has no Identity base and is not serializable. Each getFormat method maps
 * a null figure to "0".
 */
package com.eldevan.heyqun.entity;

import app.util.NumberFormatUtils;

public class UserIndex {

	private String username;
	private Long couponCount;
	private Long score;
	private Double amount;
	private Long messageNum;

	public Double getAmount() {
		return amount;
	}

	public Long getCouponCount() {
		return couponCount;
	}

	/**
	 * A null amount returns the literal "0" without going through formatTwoDecimals, so its text
	 * can differ in form from a set amount of 0.0.
	 */
	public String getFormatAmount() {
		if (amount == null) {
			return "0";
		}
		return NumberFormatUtils.formatTwoDecimals(amount);
	}

	public String getFormatCouponCount() {
		if (couponCount == null) {
			return "0";
		}
		return String.valueOf(couponCount);
	}

	public String getFormatScore() {
		if (score == null) {
			return "0";
		}
		return String.valueOf(score);
	}

	public Long getMessageNum() {
		return messageNum;
	}

	public Long getScore() {
		return score;
	}

	public String getUsername() {
		return username;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setCouponCount(Long couponCount) {
		this.couponCount = couponCount;
	}

	public void setMessageNum(Long messageNum) {
		this.messageNum = messageNum;
	}

	public void setScore(Long score) {
		this.score = score;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
