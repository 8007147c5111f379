/*
 * Holds a page of evaluations nested three deep. The page holds ContentBean entries, each entry
 * holds EtEvaluationListBean items, and each item holds EtEvalImgListBean images. Alongside the
 * content it keeps totalPages, last and totalElements.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;
import java.util.List;

public class ExcelentEvaBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ContentBean> content;
	private int totalPages;
	/**
	 * A boolean with an isLast getter rather than getLast, following the bean naming rule for
	 * booleans.
	 */
	private boolean last;
	private long totalElements;

	public List<ContentBean> getContent() {
		return content;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public boolean isLast() {
		return last;
	}

	public long getTotalElements() {
		return totalElements;
	}

	public static class ContentBean implements Serializable {
		public int id;
		public String icon;
		public String nickname;
		public int sumGoods;
		public int isLike;
		/**
		 * The only private field in ContentBean. It is reached through its getter and setter,
		 * while the others are public.
		 */
		private List<EtEvaluationListBean> etEvaluationList;

		public List<EtEvaluationListBean> getEtEvaluationList() {
			return etEvaluationList;
		}

		/**
		 * Replaces the whole evaluation list by reference. This is the only setter in the nested
		 * beans.
		 */
		public void setEtEvaluationList(List<EtEvaluationListBean> etEvaluationList) {
			this.etEvaluationList = etEvaluationList;
		}

		public static class EtEvaluationListBean implements Serializable {
			public String detail;
			public long courseStartTime;
			/**
			 * Stays null when an evaluation has no image data, so check it before iterating.
			 */
			private List<EtEvalImgListBean> etEvalImgList;

			public List<EtEvalImgListBean> getEtEvalImgList() {
				return etEvalImgList;
			}

			public static class EtEvalImgListBean implements Serializable {
				public String img;
			}
		}
	}
}
