/*
 * Holds one page of salary rows, typed through PageResponse. Each ContentBean carries a long
 * startTime, course and store names, two int codes and a double salaryTotal.
 */
package com.eldevan.heyqun.moudle_my.entity;

import app.util2.PageResponse;

import java.io.Serializable;

public class SalaryListBean extends PageResponse<SalaryListBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		public long startTime;
		public String courseName;
		public String storeName;
		public int courseType;
		public int courseStatus;
		public double salaryTotal;
	}
}
