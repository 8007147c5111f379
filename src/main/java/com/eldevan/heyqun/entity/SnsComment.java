/*
 * Carries one comment on a dynamic: it inherits its id from Identity, is linked to the dynamic by
 * dynamicId, and holds the author's nickname and icon, the content, the time and the list of
 * SnsReply objects under it. Two getters derive display values on read. getFormatCreated hands
 * created to DateUtils.format, and getShowIcon hands icon to ApiRequests.getShowImageUrl.
 */
package com.eldevan.heyqun.entity;

import app.util.DateUtils;
import com.eldevan.heyqun.api.ApiRequests;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 	Sns评论
 */
public class SnsComment extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String content;//内容
	private Date created;	//时间
	private Long dynamicId;
	private String icon;//图标
	private String nickname;
	private List<SnsReply> replyList;
	private String snsCommentInfo;
	private Integer status;
	private Long userId;
	
	public String getContent() {
		return content;
	}
	public Date getCreated() {
		return created;
	}
	public Long getDynamicId() {
		return dynamicId;
	}
	
	/**
	 * Passes created straight to DateUtils.format with no null check of its own, unlike the
	 * formatters in ScoreList and SnsDynamic, so a null time is handled however DateUtils.format
	 * handles it.
	 */
	public String getFormatCreated() {
		return DateUtils.format(this.created);
	}
	public String getIcon() {
		return icon;
	}
	public String getNickname() {
		return nickname;
	}
	public List<SnsReply> getReplyList() {
		return replyList;
	}
	
	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(this.icon);
	}
	
	public String getSnsCommentInfo() {
		return snsCommentInfo;
	}
	public Integer getStatus() {
		return status;
	}
	public Long getUserId() {
		return userId;
	}
	
	public void setContent(String content) {
		this.content = content;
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
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setReplyList(List<SnsReply> replyList) {
		this.replyList = replyList;
	}
	public void setSnsCommentInfo(String snsCommentInfo) {
		this.snsCommentInfo = snsCommentInfo;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	
}
