/*
 * Read-only page of ContentBean rows with a totalPages count, built without PageResponse. Each
 * row's startTime and endTime are boxed Long, so either can hold null, unlike the primitive fields
 * beside them.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;
import java.util.List;

public class TeacherStuBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ContentBean> content;
	private int totalPages;

	public List<ContentBean> getContent() {
		return content;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public static class ContentBean implements Serializable {
		public long userId;
		public int id;
		public String icon;
		public String nickName;
		public String courseTypeName;
		public int useCourse;
		public int courseNum;
		public Long startTime;
		public Long endTime;
	}
}
