/*
 * A PageResponse whose ContentBean entries have no fields; MoreOperateAdapter gives each entry one
 * row.
 */
package com.eldevan.heyqun.module_mine.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class TeacherGrownGetorderMoreBean extends PageResponse<TeacherGrownGetorderMoreBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
	}
}
