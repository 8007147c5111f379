/*
 * Serializable review record with plain accessors, plus display helpers that read through the
 * optional user and format evaTime. They return empty text, or null for the icon, when the user or
 * time is absent.
 */
package com.eldevan.heyqun.entity;

import app.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 评价实体类
 */
public class AnnEval extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Long annId;
	private Long userId;
	private int status;
	private String detail;
	private Date evaTime;
	private int goods;
	private User user;
	
	public Long getAnnId() {
		return annId;
	}
	public String getDetail() {
		return detail;
	}
	public Date getEvaTime() {
		return evaTime;
	}
	/**
	 * Compares epoch-millisecond day numbers (divided by 86,400,000), so "today" follows UTC
	 * midnight rather than local midnight. A review from today shows only hour and minute, and
	 * older ones use DateUtils.format.
	 */
	public String getFormatEvaTime() {
		if(evaTime != null) {
			// 当天的评价只显示时间
			if(System.currentTimeMillis() / 86400000L == evaTime.getTime() / 86400000L) {
				return DateUtils.formatHourMinute(evaTime);
			}
			return DateUtils.format(evaTime);
		}
		return "";
	}
	public int getGoods() {
		return goods;
	}
	public String getNickname() {
		if(user != null) {
			return user.getNickname();
		}
		return "";
	}
	public String getShowUserIcon() {
		if(user != null) {
			return user.getShowIcon();
		}
		return null;
	}
	public int getStatus() {
		return status;
	}
	public User getUser() {
		return user;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAnnId(Long annId) {
		this.annId = annId;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setEvaTime(Date evaTime) {
		this.evaTime = evaTime;
	}
	public void setGoods(int goods) {
		this.goods = goods;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
