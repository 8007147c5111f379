/*
 * A page of coin detail entries. It extends PageResponse typed on ContentBean, and each entry
 * holds a detail text, a creation time and an amount.
 */
package com.eldevan.heyqun.moudle_my.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class HeyqunCoinDetailBean extends PageResponse<HeyqunCoinDetailBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		private String detail;
		/**
		 * A boxed Long, so created is null when absent. amount is a primitive double that defaults
		 * to 0.
		 */
		private Long created;
		private double amount;

		public String getDetail() {
			return detail;
		}

		public Long getCreated() {
			return created;
		}

		public double getAmount() {
			return amount;
		}
	}
}
