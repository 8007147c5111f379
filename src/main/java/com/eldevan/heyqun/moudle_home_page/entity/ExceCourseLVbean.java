/*
 * Holds one page of course entries: the content list plus totalPages and number. The nested
 * ContentBean exposes its fields publicly with no accessors.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;
import java.util.List;

public class ExceCourseLVbean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This field has no initializer, so getContent returns null, not an empty list, when the data
	 * has no content.
	 */
	private List<ContentBean> content;
	private int totalPages;
	private int number;

	public List<ContentBean> getContent() {
		return content;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * All fields are public and are read directly. Missing numbers default to 0 and missing
	 * strings to null.
	 */
	public static class ContentBean implements Serializable {
		public int id;
		public String title;
		public double price;
		public double oldPrice;
		public String img;
		public String nickname;
		public long beginTime;
		public int minNum;
		public int totalNum;
		public int maxNum;
		public int isCountDown;
		public long countDown;
		public int courseDays;
		public String storeName;
		public double distance;
	}
}
