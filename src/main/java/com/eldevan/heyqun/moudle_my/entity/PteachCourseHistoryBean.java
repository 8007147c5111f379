/*
 * Holds one page of course-history rows. It extends PageResponse typed on ContentBean, whose
 * public fields are read and written directly, with no accessors.
 */
package com.eldevan.heyqun.moudle_my.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class PteachCourseHistoryBean extends PageResponse<PteachCourseHistoryBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		public String largeName;
		public String courseTypeName;
		public String nickName;
		public String storeName;
		public int peopleNum;
		public int courseMinute;
	}
}
