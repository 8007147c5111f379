/*
 * Holds one question a user asked about a video and its answer, with question, answer and creation
 * times, a status, and the asker's nickname and icon. Two getters prepare display values: the
 * creation time formatted by DateUtils, and the icon address resolved by ApiRequests.
 */
package com.eldevan.heyqun.entity;

import app.util.DateUtils;

import com.eldevan.heyqun.api.ApiRequests;

import java.util.Date;

/**
 * VideoQuestionAnswer entity.
 * 
 */
public class VideoQuestionAnswer extends Identity implements
		java.io.Serializable {

	// Fields
	private static final long serialVersionUID = 1L;
	private Long videoId;
	private Long userId;
	private String question;
	private String answer;
	private Date questionTime;
	private Date answerTime;
	private Integer status;
	private Date created;
	/**
	 * Nickname and icon sit on the record itself next to userId, and nothing here keeps them in
	 * step with that id.
	 */
	private String nickName;
	private String icon;

	public String getAnswer() {
		return answer;
	}

	public Date getAnswerTime() {
		return answerTime;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * Formats created, not questionTime or answerTime, through DateUtils.format.
	 */
	public String getFormatCreated() {
		return DateUtils.format(created);
	}

	public String getIcon() {
		return icon;
	}

	public String getNickName() {
		return nickName;
	}

	public String getQuestion() {
		return question;
	}

	public Date getQuestionTime() {
		return questionTime;
	}

	/**
	 * Resolves the stored icon through ApiRequests.getShowImageUrl, the same route the teacher and
	 * video entities use for their images.
	 */
	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(icon);
	}

	public Integer getStatus() {
		return status;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getVideoId() {
		return videoId;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerTime(Date answerTime) {
		this.answerTime = answerTime;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setQuestionTime(Date questionTime) {
		this.questionTime = questionTime;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setVideoId(Long videoId) {
		this.videoId = videoId;
	}
}
