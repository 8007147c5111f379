/*
 * A page of course records. It extends PageResponse typed on ContentBean, and each record holds
 * public status, pay and evaluation fields plus a nested EtCourseInstBean with the course's time,
 * title and place.
 */
package com.eldevan.heyqun.moudle_my.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class MyExcelentCourseBean extends PageResponse<MyExcelentCourseBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		public int id;
		public int status;
		public int needDuty;
		public int needEval;
		public String evalNotice;
		public double pay;
		public double amount;
		/**
		 * The only private field. It is reached through getEtCourseInst and is null when the
		 * record has no course object.
		 */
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
			/**
			 * This status is separate from the record's own status field, and the two can differ.
			 */
			public int status;
		}
	}
}
