/*
 * Serializable holder for one private course's details: two prices, two int flags, courseNumMin,
 * course and teacher names, store name, address and an icon path.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;

public class PteachCourseInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private double price;
	private double expPrice;
	/**
	 * isexpInfo and isCutPrice are plain ints, not booleans; the shown code gives no meaning to
	 * their values.
	 */
	private int isexpInfo;
	private int isCutPrice;
	private int courseNumMin;
	private String name;
	private String nickname;
	private String storeName;
	private String addressDetail;
	private String icon;

	public double getPrice() {
		return price;
	}

	public double getExpPrice() {
		return expPrice;
	}

	public int getIsexpInfo() {
		return isexpInfo;
	}

	public int getIsCutPrice() {
		return isCutPrice;
	}

	public int getCourseNumMin() {
		return courseNumMin;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getIcon() {
		return icon;
	}
}
