package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;
import java.util.List;

public class HeyqunCoinDetailBean implements Serializable {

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
