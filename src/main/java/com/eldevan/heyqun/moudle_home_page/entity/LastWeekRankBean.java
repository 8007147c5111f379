package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

/**
 * Serializable entity; the fixed serialVersionUID keeps stored forms readable after fields change.
 */
public class LastWeekRankBean implements Serializable {

	private static final long serialVersionUID = -767859319274104124L;
	private String activityWelfare;
	private int courseNum;
	/**
	 * Raw long, stored and returned unchanged.
	 */
	private long created;
	private int id;
	private int rank;
	private int status;
	/**
	 * Nested user record; userId is held separately as a long, while UserBean's id is an int.
	 */
	private LastWeekRankBean$UserBean user;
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
	public LastWeekRankBean$UserBean getUser() {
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
	public void setUser(LastWeekRankBean$UserBean user) {
		this.user = user;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
