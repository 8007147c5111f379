package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;
import java.util.List;

public class SalaryListBean implements Serializable {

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
		public long startTime;
		public String courseName;
		public String storeName;
		public int courseType;
		public int courseStatus;
		public double salaryTotal;
	}
}
