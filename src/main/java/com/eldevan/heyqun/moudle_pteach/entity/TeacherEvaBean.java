/*
 * Holds one page of evaluation rows, typed through PageResponse. Each ContentBean keeps its scalar
 * fields public but exposes its UserBean and EvaluationImg list only through getters. Its detail,
 * evaLevel and evaluationImgs are named differently from PtEvaBean's detaiContent, evalLevel and
 * imgs.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import com.eldevan.heyqun.entity.EvaluationImg;
import app.util2.PageResponse;

import java.io.Serializable;
import java.util.List;

public class TeacherEvaBean extends PageResponse<TeacherEvaBean.ContentBean> implements Serializable {

	private static final long serialVersionUID = 1L;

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
