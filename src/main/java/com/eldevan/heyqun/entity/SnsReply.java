/*
 * Holds one reply under a comment and inherits its id from Identity. It stores the sender and
 * receiver ids and nicknames, the sender icon, content, time, status and two Boolean self flags.
 * getFormatInfo is the only derived value, and it assembles a markup line from the sender
 * nickname, the receiver nickname and the content.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 回复
 */

public class SnsReply extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Long commentId;
	private Long commentUserId;
	private String content;//内容
	private Date created;	//时间
	private Boolean isSelf;
	private Boolean isSelfComment;
	private Long receiveId; //接收方ID
	private String receiveNickname; //接收方昵称
	private String sendIcon;
	private Long sendId; //发送方ID
	private String sendNickname; //发送方昵称
	private Integer status;
	
	public Long getCommentId() {
		return commentId;
	}
	public Long getCommentUserId() {
		return commentUserId;
	}
	
	public String getContent() {
		return content;
	}
	public Date getCreated() {
		return created;
	}
	
	/**
	 * Appends the sender, the word 回复, the receiver, a full-width colon and the content, with both
	 * nicknames wrapped in font color tags. For example, sender A, receiver B and content hi give
	 * <font color="#9bbc6d">A</font>回复<font color="#9bbc6d">B</font>：hi. StringBuffer.append
	 * writes a null field as the text null, so all three fields should be set before this is
	 * called.
	 */
	public String getFormatInfo(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color=\"#9bbc6d\">");
		buffer.append(this.sendNickname);
		buffer.append("</font>");
		buffer.append("回复");
		buffer.append("<font color=\"#9bbc6d\">");
		buffer.append(this.receiveNickname);
		buffer.append("</font>");
		buffer.append("：");
		buffer.append(this.content);
		return buffer.toString();
	}
	
	public Boolean getIsSelf() {
		return isSelf;
	}
	
	public Boolean getIsSelfComment() {
		return isSelfComment;
	}
	
	public Long getReceiveId() {
		return receiveId;
	}
	
	public String getReceiveNickname() {
		return receiveNickname;
	}
	
	public String getSendIcon() {
		return sendIcon;
	}
	
	public Long getSendId() {
		return sendId;
	}
	
	public String getSendNickname() {
		return sendNickname;
	}
	public Integer getStatus() {
		return status;
	}
	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}
	
	public void setCommentUserId(Long commentUserId) {
		this.commentUserId = commentUserId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public void setIsSelf(Boolean isSelf) {
		this.isSelf = isSelf;
	}
	public void setIsSelfComment(Boolean isSelfComment) {
		this.isSelfComment = isSelfComment;
	}
	public void setReceiveId(Long receiveId) {
		this.receiveId = receiveId;
	}
	public void setReceiveNickname(String receiveNickname) {
		this.receiveNickname = receiveNickname;
	}
	public void setSendIcon(String sendIcon) {
		this.sendIcon = sendIcon;
	}
	public void setSendId(Long sendId) {
		this.sendId = sendId;
	}
	public void setSendNickname(String sendNickname) {
		this.sendNickname = sendNickname;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	
}
