/*
 * Holds a user's health profile as a plain serializable bean: body measurements and their text
 * labels, body-type details, level progress, course counts and a list of recent check-in entries.
 * Every field starts null and is filled only through its setter, and nothing is computed when a
 * value is set. Two getters derive display values on read instead of storing them.
 * getFormatBodyFatRate turns the stored fraction into a percent string, and getShowIcon passes the
 * stored icon through ApiRequests.getShowImageUrl, so both reflect whatever the fields hold at
 * call time.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;

import java.io.Serializable;
import java.util.List;

/**
 * 健康档案
 */
public class PersonInfo implements Serializable
{
	/**
	 * Fixed at 1L, so serialized instances stay readable across builds only while the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Double weight;//体重
	private Double bmi;//BMI
	private Double bodyFatRate;//体脂率
	private String bodyType;//体质
	private String bodyTypeImg;//体质图片
	private String bodyTypeName;//体质名称
	private String bmiInfo;//BMI名称
	private String bodyFatRateInfo;//体脂率名称
	private String bodyTypeInfo;//体质说明
	private Integer bodyAge;//身体年龄
	private String levelInfo;//等级
	private Long levelId;//等级ID
	private Integer empirical;
	private String nextLevel;
	private String icon;
	private Integer score;//评分
	private Integer courseNum;//课程次数
	private Integer nextCourseNum;//升级需要次数
	private String levelRuleName;//等级名称
	/**
	 * Each element is a RecentDutys entry; getDutys hands back this same list, so changes the
	 * caller makes to it show up here.
	 */
	private List<RecentDutys> dutys;//打卡状态
	private Integer courseSumHour;//课程总时长

	
	public Double getBmi() {
		return bmi;
	}
	
	public String getBmiInfo() {
		return bmiInfo;
	}
	
	public Integer getBodyAge() {
		return bodyAge;
	}
	
	public Double getBodyFatRate() {
		return bodyFatRate;
	}
	
	public String getBodyFatRateInfo() {
		return bodyFatRateInfo;
	}
	
	public String getBodyType() {
		return bodyType;
	}
	
	public String getBodyTypeImg() {
		return bodyTypeImg;
	}

	public String getBodyTypeInfo() {
		return bodyTypeInfo;
	}

	public String getBodyTypeName() {
		return bodyTypeName;
	}
	
	public Integer getCourseNum() {
		return courseNum;
	}
	
	public Integer getCourseSumHour() {
		return courseSumHour;
	}

	public List<RecentDutys> getDutys() {
		return dutys;
	}
	
	public Integer getEmpirical() {
		return empirical;
	}
	
	/**
	 * Treats bodyFatRate as a fraction: it multiplies by 100, rounds with Math.round to a whole
	 * number and appends a percent sign, so 0.235 gives 23.5, which rounds to 24 and yields "24%".
	 * A null rate yields "0%" instead of throwing on unboxing.
	 */
	public String getFormatBodyFatRate(){
		if(this.bodyFatRate == null){
			return "0%";
		}else{
			return Math.round(bodyFatRate * 100) + "%";
		}
	}
	
	public String getIcon() {
		return icon;
	}
	
	public Long getLevelId() {
		return levelId;
	}

	public String getLevelInfo() {
		return levelInfo;
	}

	public String getLevelRuleName() {
		return levelRuleName;
	}

	public Integer getNextCourseNum() {
		return nextCourseNum;
	}

	public String getNextLevel() {
		return nextLevel;
	}

	public Integer getScore() {
		return score;
	}
	
	/**
	 * Builds the display address from the raw icon value through ApiRequests.getShowImageUrl on
	 * each call, while getIcon returns the raw value unchanged.
	 */
	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(icon);
	}
	
	public Double getWeight() {
		return weight;
	}
	
	public void setBmi(Double bmi) {
		this.bmi = bmi;
	}
	
	public void setBmiInfo(String bmiInfo) {
		this.bmiInfo = bmiInfo;
	}
	
	public void setBodyAge(Integer bodyAge) {
		this.bodyAge = bodyAge;
	}
	
	public void setBodyFatRate(Double bodyFatRate) {
		this.bodyFatRate = bodyFatRate;
	}
	
	public void setBodyFatRateInfo(String bodyFatRateInfo) {
		this.bodyFatRateInfo = bodyFatRateInfo;
	}
	
	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}
	
	public void setBodyTypeImg(String bodyTypeImg) {
		this.bodyTypeImg = bodyTypeImg;
	}
	
	public void setBodyTypeInfo(String bodyTypeInfo) {
		this.bodyTypeInfo = bodyTypeInfo;
	}

	public void setBodyTypeName(String bodyTypeName) {
		this.bodyTypeName = bodyTypeName;
	}

	public void setCourseNum(Integer courseNum) {
		this.courseNum = courseNum;
	}
	
	public void setCourseSumHour(Integer courseSumHour) {
		this.courseSumHour = courseSumHour;
	}
	
	public void setDutys(List<RecentDutys> dutys) {
		this.dutys = dutys;
	}
	
	public void setEmpirical(Integer empirical) {
		this.empirical = empirical;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}

	public void setLevelInfo(String levelInfo) {
		this.levelInfo = levelInfo;
	}

	public void setLevelRuleName(String levelRuleName) {
		this.levelRuleName = levelRuleName;
	}

	public void setNextCourseNum(Integer nextCourseNum) {
		this.nextCourseNum = nextCourseNum;
	}

	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
	
	public void setWeight(Double weight) {
		this.weight = weight;
	}
	
}
