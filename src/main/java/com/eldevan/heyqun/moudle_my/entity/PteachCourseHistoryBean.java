package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;
import java.util.List;

public class PteachCourseHistoryBean implements Serializable {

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
		public String largeName;
		public String courseTypeName;
		public String nickName;
		public String storeName;
		public int peopleNum;
		public int courseMinute;
	}
}
