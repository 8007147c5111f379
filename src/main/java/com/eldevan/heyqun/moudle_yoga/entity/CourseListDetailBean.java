/*
 * Read-only Serializable store detail. It holds the store name, image, break text, area and
 * reminder text, juli, the int fields isCard, hasPtCourse, hasEtCourse, hasCourse and hasCard, and
 * three lists of nested beans. Active entries expose their name, url and int type through getters,
 * while inner images and notify rows use public fields.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import java.io.Serializable;
import java.util.List;

public class CourseListDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int isCard;
	private String storeName;
	private double juli;
	private String storeImg;
	private String storeBreak;
	private String areaName;
	private String kindlyReminder;
	private int hasPtCourse;
	private int hasEtCourse;
	private int hasCourse;
	private int hasCard;
	/**
	 * Each of these three lists stays null when absent, so loops over them need a null check
	 * first.
	 */
	private List<CourseAddressActiveBean> courseAddressActive;
	private List<CourseAddressInnerImgBean> courseAddressInnerImgList;
	private List<CourseAddressNotifyBean> courseAddressNotifyList;

	public int getIsCard() {
		return isCard;
	}

	public String getStoreName() {
		return storeName;
	}

	public double getJuli() {
		return juli;
	}

	public String getStoreImg() {
		return storeImg;
	}

	public String getStoreBreak() {
		return storeBreak;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getKindlyReminder() {
		return kindlyReminder;
	}

	public int getHasPtCourse() {
		return hasPtCourse;
	}

	public int getHasEtCourse() {
		return hasEtCourse;
	}

	public int getHasCourse() {
		return hasCourse;
	}

	public int getHasCard() {
		return hasCard;
	}

	public List<CourseAddressActiveBean> getCourseAddressActive() {
		return courseAddressActive;
	}

	public List<CourseAddressInnerImgBean> getCourseAddressInnerImgList() {
		return courseAddressInnerImgList;
	}

	public List<CourseAddressNotifyBean> getCourseAddressNotifyList() {
		return courseAddressNotifyList;
	}

	public static class CourseAddressActiveBean implements Serializable {
		private String activeName;
		private String url;
		private int type;

		public String getActiveName() {
			return activeName;
		}

		public String getUrl() {
			return url;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * One public img string per inner image.
	 */
	public static class CourseAddressInnerImgBean implements Serializable {
		public String img;
	}

	/**
	 * Each notify row pairs a labelType with label text, a url and notify text, all public and
	 * writable.
	 */
	public static class CourseAddressNotifyBean implements Serializable {
		public int labelType;
		public String url;
		public String label;
		public String notify;
	}
}
