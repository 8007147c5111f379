package com.eldevan.heyqun.moudle_pteach.entity;

import com.eldevan.heyqun.entity.EvaluationImg;
import java.io.Serializable;
import java.util.List;

public class TeacherEvaBean implements Serializable {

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
		public int id;
		public int goods;
		public String detail;
		public float evaLevel;
		public int isLike;
		public long evaTime;
		public String storeName;
		public String courseName;
		private UserBean user;
		private List<EvaluationImg> evaluationImgs;

		public UserBean getUser() {
			return user;
		}

		public List<EvaluationImg> getEvaluationImgs() {
			return evaluationImgs;
		}

		public static class UserBean implements Serializable {
			public String nickname;
			public String icon;
		}
	}
}
