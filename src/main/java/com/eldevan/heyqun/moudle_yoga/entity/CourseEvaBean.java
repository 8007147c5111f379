/*
 * Holds one page of evaluation rows, typed through PageResponse. Unlike TeacherEvaBean's public
 * fields, each ContentBean here keeps every field private behind getters. goods and isLike are the
 * only ones with setters, so they are the only values callers can change after loading, for
 * instance to update one row in place without reloading the page.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import com.eldevan.heyqun.entity.EvaluationImg;
import app.util2.PageResponse;

import java.io.Serializable;
import java.util.List;

public class CourseEvaBean extends PageResponse<CourseEvaBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		private int id;
		private int goods;
		private String detail;
		private float evaLevel;
		private int isLike;
		private long evaTime;
		private String storeName;
		private String courseName;
		private UserBean user;
		private List<EvaluationImg> evaluationImgs;

		public int getId() {
			return id;
		}

		public int getGoods() {
			return goods;
		}

		/**
		 * The value given replaces the stored one as is, with no range check; a caller turning 5
		 * into 6 must compute and pass 6 itself.
		 */
		public void setGoods(int goods) {
			this.goods = goods;
		}

		public String getDetail() {
			return detail;
		}

		public float getEvaLevel() {
			return evaLevel;
		}

		public int getIsLike() {
			return isLike;
		}

		/**
		 * Stored as given; any meaning of particular int values is left to the caller.
		 */
		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}

		public long getEvaTime() {
			return evaTime;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getCourseName() {
			return courseName;
		}

		public UserBean getUser() {
			return user;
		}

		public List<EvaluationImg> getEvaluationImgs() {
			return evaluationImgs;
		}

		public static class UserBean implements Serializable {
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
}
