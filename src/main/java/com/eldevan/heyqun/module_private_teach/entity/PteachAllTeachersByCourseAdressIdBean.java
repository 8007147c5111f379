/*
 * One page of a store's teachers: paging comes from PageResponse, typed with ContentBean, whose
 * nickname and icon TeacherListAdapter shows.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class PteachAllTeachersByCourseAdressIdBean extends PageResponse<PteachAllTeachersByCourseAdressIdBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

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
