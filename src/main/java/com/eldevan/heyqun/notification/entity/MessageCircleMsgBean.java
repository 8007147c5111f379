/*
 * Serializable wrapper whose single CommentsBean holds one page of comment rows, along with a
 * totalPages count and a last flag. Every field is private and read-only through getters. comments
 * stays null unless filled, so getComments() needs a check before getContent is called on it.
 */
package com.eldevan.heyqun.notification.entity;

import java.io.Serializable;
import java.util.List;

public class MessageCircleMsgBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private CommentsBean comments;

	public CommentsBean getComments() {
		return comments;
	}

	public static class CommentsBean implements Serializable {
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

		/**
		 * Each comment row carries a long id, the writer's icon and nickname, and the comment
		 * text.
		 */
		public static class ContentBean implements Serializable {
			private long id;
			private String icon;
			private String nickname;
			private String content;

			public long getId() {
				return id;
			}

			public String getIcon() {
				return icon;
			}

			public String getNickname() {
				return nickname;
			}

			public String getContent() {
				return content;
			}
		}
	}
}
