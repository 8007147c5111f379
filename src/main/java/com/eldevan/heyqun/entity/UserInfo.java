/*
 * Holds a user's profile details: height, birthday, address with its area and city code, creation
 * time, and the inUserId, inType and inSource values. It is a plain serializable bean with no
 * logic of its own. Every field is a boxed number or an object, so each one stays null until it is
 * set.
 */
package com.eldevan.heyqun.entity;

import java.util.Date;

/**
 * UserInfo entity.
 * 
 */
public class UserInfo extends Identity implements java.io.Serializable {

	// Fields
	private static final long serialVersionUID = 1L;
	private Long inUserId;
	private Integer inType;
	private Integer inSource;
	/**
	 * Boxed, so a missing height stays null rather than reading as 0.
	 */
	private Integer height;
	private String address;
	private String addressArea; // 地区
	private String cityCode; // 城市标识
	/**
	 * Stored as a full Date; no age or other value is derived from it here.
	 */
	private Date birthDay;
	private Date created;

	public String getAddress() {
		return address;
	}

	public String getAddressArea() {
		return addressArea;
	}

	public Date getBirthDay() {
		return birthDay;
	}

	public String getCityCode() {
		return cityCode;
	}

	public Date getCreated() {
		return created;
	}

	public Integer getHeight() {
		return height;
	}

	public Integer getInSource() {
		return inSource;
	}

	public Integer getInType() {
		return inType;
	}

	public Long getInUserId() {
		return inUserId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressArea(String addressArea) {
		this.addressArea = addressArea;
	}

	public void setBirthDay(Date birthDay) {
		this.birthDay = birthDay;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setInSource(Integer inSource) {
		this.inSource = inSource;
	}

	public void setInType(Integer inType) {
		this.inType = inType;
	}

	public void setInUserId(Long inUserId) {
		this.inUserId = inUserId;
	}

}
