/*
 * Holds one page of course rows, typed through PageResponse. Each ContentBean carries an image, a
 * name, function text, a double price and ptTypeId in public fields.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class XiaoleiListBean extends PageResponse<XiaoleiListBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		public String ptCourseImg;
		public String ptCourseName;
		public String ptCourseFunction;
		public double price;
		public int ptTypeId;
	}
}
