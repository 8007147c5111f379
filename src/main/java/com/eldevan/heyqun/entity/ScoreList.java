/*
 * Describes one entry in a user's score list, with amount, codes, creation time, detail text and
 * type fields, and inherits its id from Identity. Three getters build display strings on read from
 * the stored fields. Each of them returns a literal string rather than null when its source field
 * is null.
 */
package com.eldevan.heyqun.entity;

import app.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户积分列表
 */
public class ScoreList extends Identity implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Integer amount;
	private String childCode;
	private String code;
	private Date created;
	private String detail;
	private Integer funcType;
	private int status;
	private int type;
	private Long userId;
	
	public Integer getAmount() {
		return amount;
	}
	
	public String getChildCode() {
		return childCode;
	}
	
	public String getCode() {
		return code;
	}
	
	public Date getCreated() {
		return created;
	}
	
	public String getDetail() {
		return detail;
	}
	
	/**
	 * Puts a plus sign before zero and positive amounts and leaves negatives as Integer.toString
	 * gives them: 5 gives "+5", 0 gives "+0" and -3 gives "-3". A null amount is shown as "+0".
	 */
	public String getFormatAmount() {
		if(this.amount == null){
			return "+0";
		}else if(this.amount >= 0){
			return "+" + this.amount;
		}else{
			return this.amount.toString();
		}
	}
	
	public String getFormatCreated() {
		String result = "";
		if(this.created != null){
			result = DateUtils.formatMinute(this.created);
		}
		return result;
	}
	
	/**
	 * Wraps non-empty detail in parentheses, so "bonus" becomes "(bonus)". A null or empty detail
	 * gives an empty string, so the result can be appended without a check.
	 */
	public String getFormatDetail() {
		String result = "";
		if(this.detail != null && !"".equals(this.detail)){
			result = "(" + this.detail + ")";
		}
		return result;
	}
	
	public Integer getFuncType() {
		return funcType;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getType() {
		return type;
	}
	
	public Long getUserId() {
		return userId;
	}
	
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	
	public void setChildCode(String childCode) {
		this.childCode = childCode;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setCreated(Date created) {
		this.created = created;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public void setFuncType(Integer funcType) {
		this.funcType = funcType;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
}
