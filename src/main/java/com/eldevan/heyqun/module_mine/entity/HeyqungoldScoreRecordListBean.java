package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;
import java.util.List;

public class HeyqungoldScoreRecordListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ContentBean> content;
	private int totalPages;
	private boolean last;

	public List<ContentBean> getContent() {
		return content;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public boolean isLast() {
		return last;
	}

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
