/*
 * Models one feed post and inherits its id from Identity: author, title, topic, intro text, image
 * list, comment and like counts and a like flag. Display getters compute strings from the fields
 * on every read. The two count formatters are static, so a bare count can be formatted the same
 * way without a post object.
 */
package com.eldevan.heyqun.entity;

import app.util.DateUtils;
import com.eldevan.heyqun.api.ApiRequests;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 	Sns动态
 */
public class SnsDynamic extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Integer commentNum; 	//评论数目
	private Date created;	//时间
	private String dynamicInfo;
	private String icon;	//图标
	private String introduction;	//内容简介
	private Integer isLike;
	private Integer likeNum;	//点赞数目
	private String nickName;	//昵称
	private List<String> snsDynamicImg;
	private Integer status;
	private String title;
	private String topicName;	//话题名称
	private Long typeId;
	private String typeName;
	private Long userId;
	
	public SnsDynamic(){}
	
	public SnsDynamic(long id) {
		this.setId(id);
	}

	/**
	 * Returns the bare label when the count is null or zero and the label plus a space and the
	 * count otherwise, so 7 gives "评论 7". The null test runs first, so the zero comparison never
	 * unboxes null.
	 */
	public static String formatCommentNum(Integer commentNum) {
		return (commentNum == null || commentNum == 0) ? "评论" : "评论 " + commentNum;
	}

	/**
	 * Follows the same rule as formatCommentNum with the like label: null or 0 gives "赞", and 12
	 * gives "赞 12".
	 */
	public static String formatLikeNum(Integer likeNum) {
		return (likeNum == null || likeNum == 0) ? "赞" : "赞 " + likeNum;
	}
	
	public Integer getCommentNum() {
		return commentNum;
	}
	public Date getCreated() {
		return created;
	}

	public String getDynamicInfo() {
		return dynamicInfo;
	}
	public String getFormatCommentNum() {
		return formatCommentNum(this.commentNum);
	}
	
	/**
	 * Formats created with DateUtils.formatMinute, then drops its first 11 characters for today or
	 * replaces its first 10 with "昨天" for yesterday. Other days keep the full text, and a null
	 * time gives "". Both substring calls throw StringIndexOutOfBoundsException if the formatted
	 * text is shorter than that.
	 */
	public String getFormatCreated() {
		String result = "";
		if(this.created != null){
			result = DateUtils.formatMinute(this.created);
			if(DateUtils.isToday(this.created)){
				result = result.substring(11);
			}else if(DateUtils.isYesterday(this.created)){
				result = "昨天" + result.substring(10);
			}
		}
		return result;
	}
	
	public String getFormatLikeNum() {
		return formatLikeNum(this.likeNum);
	}
	
	/**
	 * Joins an optional #topic# inside a font color tag and an optional title in 【】, so topic run
	 * and title day1 give <font color="#ed3673">#run#</font>【day1】. Null or empty parts are
	 * skipped.
	 */
	public String getFormatTitle() {
		StringBuffer buffer = new StringBuffer();
		if(this.topicName != null && !"".equals(this.topicName)){
			buffer.append("<font color=\"#ed3673\">");
			buffer.append("#");
			buffer.append(this.topicName);
			buffer.append("#");
			buffer.append("</font>");
		}
		if(this.title != null && !"".equals(this.title)){
			buffer.append("【");
			buffer.append(this.title);
			buffer.append("】");
		}
		return buffer.toString();
	}
	public String getIcon() {
		return icon;
	}
	public String getIntroduction() {
		return introduction;
	}
	public Integer getIsLike() {
		return isLike;
	}
	public Integer getLikeNum() {
		return likeNum;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(this.icon);
	}

	public List<String> getSnsDynamicImg() {
		return snsDynamicImg;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}
	
	public String getTopicName() {
		return topicName;
	}

	public Long getTypeId() {
		return typeId;
	}
	
	public String getTypeName() {
		return typeName;
	}

	public Long getUserId() {
		return userId;
	}
	
	/**
	 * Reads the Integer flag as true only when it equals 1; null or any other value counts as
	 * false.
	 */
	public boolean isLike(){
		return this.isLike != null && 1 == this.isLike.intValue();
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setDynamicInfo(String dynamicInfo) {
		this.dynamicInfo = dynamicInfo;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIsLike(Integer isLike) {
		this.isLike = isLike;
	}

	public void setLikeNum(Integer likeNum) {
		this.likeNum = likeNum;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSnsDynamicImg(List<String> snsDynamicImg) {
		this.snsDynamicImg = snsDynamicImg;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
	
}
