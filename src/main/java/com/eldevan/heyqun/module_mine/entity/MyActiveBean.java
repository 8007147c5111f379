/*
 * A page of the user's activity sign-ups, as a PageResponse of ContentBean entries. Each entry
 * carries its own id, a status and an isEval value held as ints, plus a nested ActiveBean with the
 * activity's name, start and end times as longs, address, an int isFree, a double price and an
 * image string. Every field is read-only here, filled only by deserialization.
 */
package com.eldevan.heyqun.module_mine.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class MyActiveBean extends PageResponse<MyActiveBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		private ActiveBean active;
		private int status;
		private int isEval;
		private int id;

		public ActiveBean getActive() {
			return active;
		}

		public int getStatus() {
			return status;
		}

		public int getIsEval() {
			return isEval;
		}

		public int getId() {
			return id;
		}

		public static class ActiveBean implements Serializable {
			private String activeName;
			private long startTime;
			private long endTime;
			private String address;
			private int isFree;
			private double price;
			private String activeImg;

			public String getActiveName() {
				return activeName;
			}

			public long getStartTime() {
				return startTime;
			}

			public long getEndTime() {
				return endTime;
			}

			public String getAddress() {
				return address;
			}

			public int getIsFree() {
				return isFree;
			}

			public double getPrice() {
				return price;
			}

			public String getActiveImg() {
				return activeImg;
			}
		}
	}
}
