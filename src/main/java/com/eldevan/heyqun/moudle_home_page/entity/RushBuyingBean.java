/*
 * Wraps a single NoticeBean that carries a status code and a countdown value, both read through
 * getters.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class RushBuyingBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when the data has no notice object, so getNotice can return null.
	 */
	private NoticeBean notice;

	public NoticeBean getNotice() {
		return notice;
	}

	public static class NoticeBean implements Serializable {
		private int status;
		private long countdown;

		public int getStatus() {
			return status;
		}

		public long getCountdown() {
			return countdown;
		}
	}
}
