/*
 * Holds a teacher's profile for display: name, sex, sentiment, factions, experience, a photo path
 * and creation time, plus the teacher's evaluation types, good-at entries and score. Besides plain
 * accessors, it derives two display values: a bracketed teaching-duration label, and an icon
 * address built by ApiRequests from imgPath.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;

import java.util.Date;
import java.util.List;

/**
 * UserTeacherInfo entity.
 * 
 */
public class UserTeacherInfo extends Identity implements java.io.Serializable {

	// Fields
	private static final long serialVersionUID = 1L;
	private String name;
	private String sex;
	private String sentiment;
	private String factions;
	private String experience;
	private String imgPath;
	private Date created;
	
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Declared after its accessors, which Java allows because field order does not matter here.
	 * Primitive, so it reads 0 until set.
	 */
	private int status;

	private List<EvalTeacherType> teacherTypes;
	
	private String teachDuration;
	private List<UserTeacherGoodat> teacherGoodat;
	private TeacherScore teacherScore;

	public Date getCreated() {
		return created;
	}

	public String getExperience() {
		return experience;
	}

	public String getFactions() {
		return factions;
	}

	/**
	 * Returns an empty string for a null or empty teachDuration, so callers always get a non-null
	 * String. Otherwise it wraps the value, so "2年" becomes "(教学时长2年)".
	 */
	public String getFormatTeachDuration() {
		if (teachDuration == null || "".equals(teachDuration)) {
			return "";
		}

		return "(教学时长" + teachDuration + ")";
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getName() {
		return name;
	}
	
	public String getSentiment() {
		return sentiment;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Delegates to ApiRequests.getShowImageUrl with the stored imgPath and passes its result
	 * through unchanged.
	 */
	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(imgPath);
	}

	public String getTeachDuration() {
		return teachDuration;
	}

	public List<UserTeacherGoodat> getTeacherGoodat() {
		return teacherGoodat;
	}

	public TeacherScore getTeacherScore() {
		return teacherScore;
	}

	public List<EvalTeacherType> getTeacherTypes() {
		return teacherTypes;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setFactions(String factions) {
		this.factions = factions;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSentiment(String sentiment) {
		this.sentiment = sentiment;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTeachDuration(String teachDuration) {
		this.teachDuration = teachDuration;
	}

	public void setTeacherGoodat(List<UserTeacherGoodat> teacherGoodat) {
		this.teacherGoodat = teacherGoodat;
	}

	public void setTeacherScore(TeacherScore teacherScore) {
		this.teacherScore = teacherScore;
	}

	public void setTeacherTypes(List<EvalTeacherType> teacherTypes) {
		this.teacherTypes = teacherTypes;
	}
}
