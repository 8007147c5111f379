package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;
import java.util.List;

public class PteachAllTeachersByCourseAdressIdBean implements Serializable {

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
		private String nickname;
		private String icon;

		public String getNickname() {
			return nickname;
		}

		public String getIcon() {
			return icon;
		}
	}
}
