/*
 * One page of gold score records, as a PageResponse of ContentBean entries, each with a detail
 * text, a created time held as a long and an int amount.
 */
package com.eldevan.heyqun.module_mine.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class HeyqungoldScoreRecordListBean extends PageResponse<HeyqungoldScoreRecordListBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		private String detail;
		private long created;
		private int amount;

		public String getDetail() {
			return detail;
		}

		public long getCreated() {
			return created;
		}

		public int getAmount() {
			return amount;
		}
	}
}
