/*
 * Serializable list of course rows with no paging count. Its ContentBean holds the same five
 * fields as XiaoleiListBean's: image, name, price, function text and ptTypeId.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import java.io.Serializable;
import java.util.List;

public class PteachBeans implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ContentBean> content;

	public List<ContentBean> getContent() {
		return content;
	}

	public static class ContentBean implements Serializable {
		public String ptCourseImg;
		public String ptCourseName;
		public double price;
		public String ptCourseFunction;
		public int ptTypeId;
	}
}
