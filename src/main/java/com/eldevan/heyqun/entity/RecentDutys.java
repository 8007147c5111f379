/*
 * One entry in a user's recent check-in list, pairing a date with an Integer existence flag and a
 * score; PersonInfo holds a list of these.
 */
package com.eldevan.heyqun.entity;

import java.util.Date;

/**
 * 近期打卡
 */
public class RecentDutys
{
	private Date date;//时间
	private Integer isExist;//是否存在
	private Integer score;//评分
	
	public Date getDate() {
		return date;
	}
	public Integer getIsExist() {
		return isExist;
	}
	public Integer getScore() {
		return score;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	public void setIsExist(Integer isExist) {
		this.isExist = isExist;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	
	
}
