/*
 * Holds one row of a weekly ranking together with a nested user record, set and read only through
 * getters and setters. The outer bean carries rank, course count, status and a welfare string next
 * to both a user id and a full UserBean. No code keeps userId and user.getId() in step, and their
 * types differ, long against int.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class LastWeekRankBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets Java serialization keep reading stored or sent instances after
	 * recompiling, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -767859319274104124L;
	private String activityWelfare;
	private int courseNum;
	/**
	 * Kept as a raw long; nothing here converts or checks it.
	 */
	private long created;
	private int id;
	private int rank;
	private int status;
	/**
	 * Stays null until setUser is called; getUser returns whatever was stored.
	 */
	private UserBean user;
	private long userId;
	public String getActivityWelfare() {
		return activityWelfare;
	}
	public int getCourseNum() {
		return courseNum;
	}
	public long getCreated() {
		return created;
	}
	public int getId() {
		return id;
	}
	public int getRank() {
		return rank;
	}
	public int getStatus() {
		return status;
	}
	public UserBean getUser() {
		return user;
	}
	public long getUserId() {
		return userId;
	}
	public void setActivityWelfare(String activityWelfare) {
		this.activityWelfare = activityWelfare;
	}
	public void setCourseNum(int courseNum) {
		this.courseNum = courseNum;
	}
	public void setCreated(long created) {
		this.created = created;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUser(UserBean user) {
		this.user = user;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Declared static, so it can be created on its own with no enclosing LastWeekRankBean.
	 */
	public static class UserBean {
		/**
		 * Fields typed Object accept a value of any type, so callers must check the runtime type
		 * before casting what a getter returns.
		 */
		private Object account;
		/**
		 * If never set, auth is false and id and status are 0, while the String and Object fields
		 * stay null.
		 */
		private boolean auth;
		private Object birthDay;
		private String code;
		private Object created;
		private Object email;
		private Object factions;
		private Object height;
		private String icon;
		private int id;
		private String nickname;
		private String phone;
		private Object pwd;
		private String sex;
		private String signature;
		private int status;
		private Object storeTeacherId;
		private Object teacherStatus;
		private Object type;
		private Object userEvals;
		private Object userInfo;
		private Object userReal;
		private String weChat;
		/**
		 * Each getter returns the stored value unchanged, and each setter stores its argument
		 * without checks.
		 */
		public Object getAccount() {
			return account;
		}
		public Object getBirthDay() {
			return birthDay;
		}
		public String getCode() {
			return code;
		}
		public Object getCreated() {
			return created;
		}
		public Object getEmail() {
			return email;
		}
		public Object getFactions() {
			return factions;
		}
		public Object getHeight() {
			return height;
		}
		public String getIcon() {
			return icon;
		}
		public int getId() {
			return id;
		}
		public String getNickname() {
			return nickname;
		}
		public String getPhone() {
			return phone;
		}
		public Object getPwd() {
			return pwd;
		}
		public String getSex() {
			return sex;
		}
		public String getSignature() {
			return signature;
		}
		public int getStatus() {
			return status;
		}
		public Object getStoreTeacherId() {
			return storeTeacherId;
		}
		public Object getTeacherStatus() {
			return teacherStatus;
		}
		public Object getType() {
			return type;
		}
		public Object getUserEvals() {
			return userEvals;
		}
		public Object getUserInfo() {
			return userInfo;
		}
		public Object getUserReal() {
			return userReal;
		}
		public String getWeChat() {
			return weChat;
		}
		public boolean isAuth() {
			return auth;
		}
		public void setAccount(Object account) {
			this.account = account;
		}
		public void setAuth(boolean auth) {
			this.auth = auth;
		}
		public void setBirthDay(Object birthDay) {
			this.birthDay = birthDay;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public void setCreated(Object created) {
			this.created = created;
		}
		public void setEmail(Object email) {
			this.email = email;
		}
		public void setFactions(Object factions) {
			this.factions = factions;
		}
		public void setHeight(Object height) {
			this.height = height;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public void setPwd(Object pwd) {
			this.pwd = pwd;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public void setSignature(String signature) {
			this.signature = signature;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public void setStoreTeacherId(Object storeTeacherId) {
			this.storeTeacherId = storeTeacherId;
		}
		public void setTeacherStatus(Object teacherStatus) {
			this.teacherStatus = teacherStatus;
		}
		public void setType(Object type) {
			this.type = type;
		}
		public void setUserEvals(Object userEvals) {
			this.userEvals = userEvals;
		}
		public void setUserInfo(Object userInfo) {
			this.userInfo = userInfo;
		}
		public void setUserReal(Object userReal) {
			this.userReal = userReal;
		}
		public void setWeChat(String weChat) {
			this.weChat = weChat;
		}

	}
}
