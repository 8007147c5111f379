/*
 * Links one image string to a dynamic through dynamicId, with a creation time and a status, and
 * inherits its own id from Identity. It holds data only and has no derived getters.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 	UGC动态图片
 */
public class UgcDynamicImg extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Date created;
	private Long dynamicId;
	private String img;
	private Integer status;
	
	public Date getCreated() {
		return created;
	}
	public Long getDynamicId() {
		return dynamicId;
	}
	public String getImg() {
		return img;
	}
	public Integer getStatus() {
		return status;
	}
	
	public void setCreated(Date created) {
		this.created = created;
	}
	public void setDynamicId(Long dynamicId) {
		this.dynamicId = dynamicId;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
}
