/*
 * Holds one page of store rows, typed through PageResponse, each ContentBean read-only through
 * getters. isActive is a boxed Integer, so it can be null, and unboxing it without a check throws
 * NullPointerException. mouthOrderNum is held as a String, not a number. CourseAddressActiveBean
 * declares no fields, so each element of that list carries no data here and only the list's size
 * is usable.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import app.util2.PageResponse;

import java.io.Serializable;
import java.util.List;

public class AllStoreByAreaBean extends PageResponse<AllStoreByAreaBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		private int id;
		private double latitude;
		private double longitude;
		private String storeImg;
		private Integer isActive;
		private String lableImg;
		private String storeName;
		private String address;
		private String addrDetail;
		private String frequentedStores;
		private List<CourseAddressActiveBean> courseAddressActive;
		private String mouthOrderNum;
		private double juli;

		public int getId() {
			return id;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public String getStoreImg() {
			return storeImg;
		}

		public Integer getIsActive() {
			return isActive;
		}

		public String getLableImg() {
			return lableImg;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getAddress() {
			return address;
		}

		public String getAddrDetail() {
			return addrDetail;
		}

		public String getFrequentedStores() {
			return frequentedStores;
		}

		public List<CourseAddressActiveBean> getCourseAddressActive() {
			return courseAddressActive;
		}

		public String getMouthOrderNum() {
			return mouthOrderNum;
		}

		public double getJuli() {
			return juli;
		}

		public static class CourseAddressActiveBean implements Serializable {
		}
	}
}
