/*
 * Records a like on a dynamic and inherits its id from Identity. It holds who liked it (userId,
 * nickname, icon), when, the target dynamicId, a like count, a status and two separate flags, the
 * Boolean isLikeSelf and the Integer islike. It holds data only, and no getter derives or checks a
 * value.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 	SNS点赞
 */
public class SnsLike extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;


	private Date created;	//时间
	private Long dynamicId;
	private String icon;	//头像
	private Boolean isLikeSelf;
	private Integer islike;
	private Integer likeNum;	//点赞数目
	private String nickName;	//昵称
	private Integer status;
	private Long userId;

	public Date getCreated() {
		return created;
	}
	public Long getDynamicId() {
		return dynamicId;
	}
	public String getIcon() {
		return icon;
	}
	
	/**
	 * Accessor names copy the field casing exactly, so the bean properties are isLikeSelf and
	 * islike, not isLike.
	 */
	public Boolean getIsLikeSelf() {
		return isLikeSelf;
	}

	public Integer getIslike() {
		return islike;
	}
	public Integer getLikeNum() {
		return likeNum;
	}
	public String getNickName() {
		return nickName;
	}
	public Integer getStatus() {
		return status;
	}
	public Long getUserId() {
		return userId;
	}
	
	public void setCreated(Date created) {
		this.created = created;
	}
	public void setDynamicId(Long dynamicId) {
		this.dynamicId = dynamicId;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIsLikeSelf(Boolean isLikeSelf) {
		this.isLikeSelf = isLikeSelf;
	}
	public void setIslike(Integer islike) {
		this.islike = islike;
	}
	public void setLikeNum(Integer likeNum) {
		this.likeNum = likeNum;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	

	
	
}
