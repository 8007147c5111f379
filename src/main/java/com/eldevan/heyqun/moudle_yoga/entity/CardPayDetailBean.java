/*
 * Read-only Serializable details of a card offer. They cover three double prices (totalPrice,
 * price, originalPrice), text fields, a CourseCardLimitBean and a list of CourseAddressListBean.
 * The limit exposes only an int status through a getter, while each address row uses public fields
 * for its id, names, images, address, juli and coordinates.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import java.io.Serializable;
import java.util.List;

public class CardPayDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private double totalPrice;
	private String name;
	private String explanation;
	private String validity;
	/**
	 * Stays null unless filled, so callers check it before calling getStatus.
	 */
	private CourseCardLimitBean courseCardLimit;
	private List<CourseAddressListBean> courseAddressList;
	private double price;
	private String img;
	private String storeName;
	private String remark;
	private double originalPrice;

	public double getTotalPrice() {
		return totalPrice;
	}

	public String getName() {
		return name;
	}

	public String getExplanation() {
		return explanation;
	}

	public String getValidity() {
		return validity;
	}

	public CourseCardLimitBean getCourseCardLimit() {
		return courseCardLimit;
	}

	public List<CourseAddressListBean> getCourseAddressList() {
		return courseAddressList;
	}

	public double getPrice() {
		return price;
	}

	public String getImg() {
		return img;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getRemark() {
		return remark;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public static class CourseCardLimitBean implements Serializable {
		private int status;

		public int getStatus() {
			return status;
		}
	}

	public static class CourseAddressListBean implements Serializable {
		public int id;
		public String storeName;
		public String storeImg;
		public String lableImg;
		public String address;
		public String addrDetail;
		public double juli;
		public double latitude;
		public double longitude;
	}
}
