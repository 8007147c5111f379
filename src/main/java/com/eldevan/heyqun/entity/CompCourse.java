/*
 * Serializable institution course record that formats its own price and takes title, time
 * description, keyword and image from the nested CompCourseType. Each type-based getter returns
 * empty text, or null for the image, when no type is set.
 */
package com.eldevan.heyqun.entity;

import app.util.NumberFormatUtils;

import java.io.Serializable;
import java.util.Date;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 机构课程实体类
 */
public class CompCourse extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * typeId is stored separately; the getters that read the type use compCourseType and ignore
	 * this id.
	 */
	private Long typeId;
	private double price;
	private Long addrId;
	private Date created;
	private Long adminUserId;
	private int status;
	private CompCourseType compCourseType;
	private CompCourseAddress compCourseAddress;
	
	public Long getAddrId() {
		return addrId;
	}
	public Long getAdminUserId() {
		return adminUserId;
	}
	public CompCourseAddress getCompCourseAddress() {
		return compCourseAddress;
	}
	public CompCourseType getCompCourseType() {
		return compCourseType;
	}
	public Date getCreated() {
		return created;
	}
	/**
	 * The price sits between the ￥ sign and a per-session suffix after going through
	 * NumberFormatUtils.formatTwoDecimals.
	 */
	public String getFormatPrice() {
		return "￥" + NumberFormatUtils.formatTwoDecimals(price) + " / 节";
	}
	/**
	 * Wraps a non-empty keyword in parentheses, so keyword X gives "(X)". A null or empty keyword,
	 * or no type, gives an empty string.
	 */
	public String getKeyword() {
		if(compCourseType != null) {
			String keyword = compCourseType.getKeyword();
			if(keyword == null || "".equals(keyword)) {
				return "";
			}
			return "(" + keyword + ")";
		}
		return "";
	}
	public double getPrice() {
		return price;
	}
	/**
	 * Null without a type; otherwise the type's imgurl is resolved through ApiRequests.toAbsoluteUrl.
	 */
	public String getShowImg() {
		if(compCourseType != null) {
			return ApiRequests.toAbsoluteUrl(compCourseType.getImgurl());
		}
		return null;
	}
	public int getStatus() {
		return status;
	}
	/**
	 * A missing type maps to empty text, but a type whose timedesc is null still returns null.
	 */
	public String getTimedesc() {
		if(compCourseType != null) {
			return compCourseType.getTimedesc();
		}
		return "";
	}
	/**
	 * Same rule as getTimedesc: a missing type gives empty text, and the type's title is returned
	 * as it is.
	 */
	public String getTitle() {
		if(compCourseType != null) {
			return compCourseType.getTitle();
		}
		return "";
	}
	public Long getTypeId() {
		return typeId;
	}
	public void setAddrId(Long addrId) {
		this.addrId = addrId;
	}
	public void setAdminUserId(Long adminUserId) {
		this.adminUserId = adminUserId;
	}
	public void setCompCourseAddress(CompCourseAddress compCourseAddress) {
		this.compCourseAddress = compCourseAddress;
	}
	public void setCompCourseType(CompCourseType compCourseType) {
		this.compCourseType = compCourseType;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
}
