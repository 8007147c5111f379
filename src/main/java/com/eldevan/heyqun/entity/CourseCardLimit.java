/*
 * Serializable limit rules for one card type, keyed by typeId: a start and end time, sale and
 * per-buyer counts, a usable city, a member type, a status and a buyable flag. Every member is a
 * plain getter or setter, so nothing here checks that startTime comes before endTime or that the
 * counts are non-negative.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

public class CourseCardLimit extends Identity implements Serializable{

	private static final long serialVersionUID = 1L;

	// 类型id
	private Long typeId;

	// 状态
	private Integer status;

	// 创建时间
	private Date created;

	// 开始时间
	private Date startTime;

	// 结束时间
	private Date endTime;

	// 销售数量
	private Integer amount;
	
	// 限制购买数量
	private Integer buyableNum;
	
	//可使用城市
	private String useCity;

	//限时抢购期间可购买的数量
	private int activityBuyableNum;
	
	// 会员类型
	private Integer userNum;
	
	//是否可购买
	private Integer isBuyAble;

	/**
	 * activityBuyableNum is a primitive int, unlike the Integer counts beside it, so it reads 0
	 * rather than null when never set, and a stored 0 cannot be told apart from an absent value.
	 */
	public int getActivityBuyableNum() {
		return activityBuyableNum;
	}

	public Integer getAmount() {
		return amount;
	}

	public Integer getBuyableNum() {
		return buyableNum;
	}

	public Date getCreated() {
		return created;
	}

	public Date getEndTime() {
		return endTime;
	}

	public Integer getIsBuyAble() {
		return isBuyAble;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public Long getTypeId() {
		return typeId;
	}

	public String getUseCity() {
		return useCity;
	}

	public Integer getUserNum() {
		return userNum;
	}

	public void setActivityBuyableNum(int activityBuyableNum) {
		this.activityBuyableNum = activityBuyableNum;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setBuyableNum(Integer buyableNum) {
		this.buyableNum = buyableNum;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * isBuyAble is kept as an Integer code rather than a boolean and is passed through unchanged.
	 */
	public void setIsBuyAble(Integer isBuyAble) {
		this.isBuyAble = isBuyAble;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setUseCity(String useCity) {
		this.useCity = useCity;
	}

	public void setUserNum(Integer userNum) {
		this.userNum = userNum;
	}
}
