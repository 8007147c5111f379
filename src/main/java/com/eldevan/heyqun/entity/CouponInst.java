/*
 * Serializable coupon record keyed by the id inherited from Identity. Only discount has a getter;
 * each of the other eleven fields has only a setter, so the class is filled field by field and
 * nothing here reads those values back.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class CouponInst extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private Double discount;
	private String code;
	private Long couponId;
	private Integer status;
	private Long userId;
	private Double preferential;
	private Integer type;
	private Double large;
	private Double small;
	/**
	 * The three times are kept as strings and stored exactly as given, with no parsing or
	 * checking.
	 */
	private String created;
	private String startTime;
	private String endTime;

	public Double getDiscount() {
		return discount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setPreferential(Double preferential) {
		this.preferential = preferential;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setLarge(Double large) {
		this.large = large;
	}

	public void setSmall(Double small) {
		this.small = small;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
