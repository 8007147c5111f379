/*
 * Describes one course: course id and name, image, store name, price, level, start and end times,
 * a total score and a list of HealthVal average-score entries. Two getters derive display values
 * on each read. getFormateStartTime formats startTime through DateUtils.formatHourMinute, and
 * getSmallImg turns courseImg into a small-image address through ApiRequests.getSmallImageUrl.
 * Neither checks its field for null, so null handling is left to those helpers.
 */
package com.eldevan.heyqun.entity;

import app.util.DateUtils;
import com.eldevan.heyqun.api.ApiRequests;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 教师课程
 */
public class TeacherCourse implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the HealthVal entries behind the average score; getAvgScore returns this same list.
	 */
	private List<HealthVal> avgScore;//平均分对象
	private Long courseId;//课程ID
	private String courseImg;//图片
	private Integer courseIndexStatus;
	private Date endTime;//结束时间
	private Integer level;//等级
	private String name;//课程名称
	private Double price;//价格
	private Date startTime;//开始时间
	private String storeName;//门店名称
	private Double totalScore;//总分
	
	public List<HealthVal> getAvgScore() {
		return avgScore;
	}
	
	public Long getCourseId() {
		return courseId;
	}
	
	public String getCourseImg() {
		return courseImg;
	}
	
	public Integer getCourseIndexStatus() {
		return courseIndexStatus;
	}
	
	public Date getEndTime() {
		return endTime;
	}
	
	/**
	 * Only startTime gets a formatted getter; endTime is available only as the raw Date.
	 */
	public String getFormateStartTime(){
		return DateUtils.formatHourMinute(this.startTime);
	}
	
	public Integer getLevel() {
		return level;
	}
	
	public String getName() {
		return name;
	}
	
	public Double getPrice() {
		return price;
	}
	
	public String getSmallImg(){
		return ApiRequests.getSmallImageUrl(this.courseImg);
	}
	
	public Date getStartTime() {
		return startTime;
	}
	
	public String getStoreName() {
		return storeName;
	}
	
	public Double getTotalScore() {
		return totalScore;
	}
	
	public void setAvgScore(List<HealthVal> avgScore) {
		this.avgScore = avgScore;
	}
	
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	
	public void setCourseImg(String courseImg) {
		this.courseImg = courseImg;
	}
	
	public void setCourseIndexStatus(Integer courseIndexStatus) {
		this.courseIndexStatus = courseIndexStatus;
	}
	
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	
	public void setLevel(Integer level) {
		this.level = level;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrice(Double price) {
		this.price = price;
	}
	
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	public void setTotalScore(Double totalScore) {
		this.totalScore = totalScore;
	}
	
	
	
	
}
