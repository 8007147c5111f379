/*
 * Serializable evaluation record type. The outer class holds no data of its own, only the nested
 * ContentBean, which mixes public scalar fields with getters for its UserBean and its list of
 * EvaluationImg.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import com.eldevan.heyqun.entity.EvaluationImg;
import java.io.Serializable;
import java.util.List;

public class PtEvaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ContentBean implements Serializable {
		public int id;
		public int goods;
		public String detaiContent;
		public float evalLevel;
		public int isLike;
		public long evaTime;
		public String storeName;
		public String teacherName;
		private UserBean user;
		private List<EvaluationImg> imgs;

		public UserBean getUser() {
			return user;
		}

		public List<EvaluationImg> getImgs() {
			return imgs;
		}

		public static class UserBean implements Serializable {
			public String nickname;
			public String icon;
		}
	}
}
