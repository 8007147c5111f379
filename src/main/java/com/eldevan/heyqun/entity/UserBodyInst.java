/*
 * Holds one recorded body measurement: a numeric value tied to a user id and a type id, with
 * publish and creation times and free text. It is a serializable bean whose id comes from the
 * Identity base, and getFormatVal gives a reading of the value that is never null.
 */
package com.eldevan.heyqun.entity;

import java.util.Date;

/**
 * UserBodyInst entity.
 * 
 */
public class UserBodyInst extends Identity implements java.io.Serializable {

	// Fields
	private static final long serialVersionUID = 1L;
	private Long typeId;
	private Long userId;
	private Double val;
	private Date publishTime;
	private String info;
	private Date created;

	public Date getCreated() {
		return created;
	}

	/**
	 * Returns 0.0 when no value is set and otherwise unboxes val, so 72.5 stays 72.5; a caller
	 * that must tell a missing value from zero has to use getVal instead.
	 */
	public double getFormatVal() {
		if (val == null)
			return 0.0;
		return val;
	}

	public String getInfo() {
		return info;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public Long getTypeId() {
		return typeId;
	}

	public Long getUserId() {
		return userId;
	}

	public Double getVal() {
		return val;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setVal(Double val) {
		this.val = val;
	}

}
