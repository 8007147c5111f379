/*
 * A page of course entries. The class extends PageResponse typed on its nested ContentBean, and
 * each ContentBean holds one course's store, ids, level, juli, price, names, time range and image.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class CoreCourseBean extends PageResponse<CoreCourseBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		private String storeName;
		/**
		 * The ids are primitive longs, so an id missing from the data reads as 0, not null.
		 */
		private long caId;
		private long id;
		private long ctId;
		private int level;
		private double juli;
		private double price;
		private String name;
		private String suistPerson;
		private String nickname;
		/**
		 * startTime and endTime are boxed Long, unlike the primitive fields. They stay null when
		 * the data lacks them, so callers must check before unboxing.
		 */
		private Long startTime;
		private Long endTime;
		private String img;

		public String getStoreName() {
			return storeName;
		}

		public long getCaId() {
			return caId;
		}

		public long getId() {
			return id;
		}

		public long getCtId() {
			return ctId;
		}

		public int getLevel() {
			return level;
		}

		public double getJuli() {
			return juli;
		}

		public double getPrice() {
			return price;
		}

		public String getName() {
			return name;
		}

		public String getSuistPerson() {
			return suistPerson;
		}

		public String getNickname() {
			return nickname;
		}

		public Long getStartTime() {
			return startTime;
		}

		public Long getEndTime() {
			return endTime;
		}

		public String getImg() {
			return img;
		}
	}
}
