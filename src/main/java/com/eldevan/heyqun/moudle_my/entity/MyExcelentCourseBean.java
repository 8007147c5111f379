package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;
import java.util.List;

public class MyExcelentCourseBean implements Serializable {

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
		public int id;
		public int status;
		public int needDuty;
		public int needEval;
		public String evalNotice;
		public double pay;
		public double amount;
		private EtCourseInstBean etCourseInst;

		public EtCourseInstBean getEtCourseInst() {
			return etCourseInst;
		}

		public static class EtCourseInstBean implements Serializable {
			public long beginTime;
			public int courseDays;
			public String title;
			public String nickname;
			public String storeName;
			public String roomName;
			public int status;
		}
	}
}
