/*
 * Serializable record of one stored image tied to a store and a user, with its status and creation
 * date; it extends Identity and adds plain accessors plus one display getter.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;

import java.io.Serializable;
import java.util.Date;

public class CourseAddressImgs extends Identity implements Serializable{

	private static final long serialVersionUID = 1L;

	//创建时间
	private Date created;
	
	// 图片地址
	private String imgPath;

	// 状态
	private Integer status;

	// 场馆id
	private Long storeId;

	// 会员id
	private Long userId;

	public Date getCreated() {
		return created;
	}

	public String getImgPath() {
		return imgPath;
	}

	/**
	 * Not stored: returns whatever ApiRequests.getShowImageUrl builds from the raw imgPath, so
	 * setImgPath changes both the raw and the display form.
	 */
	public String getShowImgPath() {
		return ApiRequests.getShowImageUrl(imgPath);
	}

	public Integer getStatus() {
		return status;
	}

	public Long getStoreId() {
		return storeId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	

}
