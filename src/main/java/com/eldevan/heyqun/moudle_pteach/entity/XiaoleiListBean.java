package com.eldevan.heyqun.moudle_pteach.entity;

import java.io.Serializable;
import java.util.List;

public class XiaoleiListBean implements Serializable {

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
		public String ptCourseImg;
		public String ptCourseName;
		public String ptCourseFunction;
		public double price;
		public int ptTypeId;
	}
}
