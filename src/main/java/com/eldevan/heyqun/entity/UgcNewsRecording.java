/*
 * Stores one message record for a user and inherits its id from Identity. It holds the comment id
 * and reply id it refers to, an Integer isread value, a status and a creation time. It only holds
 * values, and nothing in the class interprets the isread or status numbers.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 	UGC消息记录
 */
public class UgcNewsRecording extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;


	private Long commentId;
	private Date created;
	private Integer isread;
	private Long replyId;
	private Integer status;
	private Long userId;
	public Long getCommentId() {
		return commentId;
	}
	public Date getCreated() {
		return created;
	}
	public Integer getIsread() {
		return isread;
	}
	public Long getReplyId() {
		return replyId;
	}
	public Integer getStatus() {
		return status;
	}
	public Long getUserId() {
		return userId;
	}
	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public void setIsread(Integer isread) {
		this.isread = isread;
	}
	public void setReplyId(Long replyId) {
		this.replyId = replyId;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
}
