/*
 * Describes a course video: name, images, teacher and channel links, price, level, duration in
 * seconds, learner count, schedule, file path, type, tag and related products. Display getters
 * build on the raw fields: they format the price to two decimals, turn seconds into rounded
 * minutes, map the level to a name, and resolve image addresses through ApiRequests. The teacher
 * is held twice, as teacherId and as a SimpleObj whose image supplies getTeacherIcon, and nothing
 * here keeps the two in step.
 */
package com.eldevan.heyqun.entity;

import app.util.NumberFormatUtils;

import com.eldevan.heyqun.api.ApiRequests;

import java.util.Date;
import java.util.List;

/**
 * Video entity.
 * 
 */
public class Video extends Identity implements java.io.Serializable {

	// Fields
	private static final long serialVersionUID = 1L;
	private String name; // 课程名称
	private String detailImg;
	private String remark;
	private String img;
	private Long teacherId; // 老师ID
	private Long channelId;
	private Long dynamicId;
	private Double price;
	private Integer level; // 等级 1：初级 2：中级 3: 高级
	private Integer time; // 时长：秒
	private Integer learnNum; // 学习人数
	private Date startTime; // 课程开始时间
	private Date endTime; // 课程结束时间
	private Date created;

	private String path; // 视频路径
	private Long typeId; // 类别
	private String typeName;
	private Long size;
	private String tag; // 标签key
	private String introduction;
	private String questionAnswerDesc;
	private List<SimpleObj> products;
	/**
	 * Teacher summary object read by getTeacherIcon; it is set separately from teacherId.
	 */
	private SimpleObj teacher;
	private Integer status;

	public Long getChannelId() {
		return channelId;
	}

	public Date getCreated() {
		return created;
	}

	public String getDetailImg() {
		return detailImg;
	}

	public Long getDynamicId() {
		return dynamicId;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getFormatPrice() {
		return NumberFormatUtils.formatTwoDecimals(price);
	}

	/**
	 * Joins minutes and learner count into one label and treats a null time or learnNum as 0.
	 * Seconds go through the same rounding as getFormatTime, so time 90 and learnNum 12 give
	 * "时长2分钟 | 12人练习".
	 */
	public String getFormatText() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("时长")
				.append(time == null ? 0 : Math.round((double) time / 60))
				.append("分钟 | ").append(learnNum == null ? 0 : learnNum)
				.append("人练习");
		return buffer.toString();
	}

	/**
	 * Divides seconds by 60 as a double and rounds half up with Math.round. So 89 seconds gives 1
	 * minute, 90 gives 2, and anything under 30 gives 0.
	 */
	public String getFormatTime() {
		return (time == null ? 0 : Math.round((double) time / 60)) + "分钟";
	}

	public String getImg() {
		return img;
	}

	public String getIntroduction() {
		return introduction;
	}

	public Integer getLearnNum() {
		return learnNum;
	}

	public Integer getLevel() {
		return level;
	}

	/**
	 * Only 2 and 3 have their own names. Null, 1 and any other number fall back to "初级", so an
	 * out-of-range level such as 5 also shows as beginner.
	 */
	public String getLevelName() {
		if (level != null) {
			if (2 == level) {
				return "中级";
			} else if (3 == level) {
				return "高级";
			}
		}
		return "初级";
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public Double getPrice() {
		return price;
	}

	public List<SimpleObj> getProducts() {
		return products;
	}

	public String getQuestionAnswerDesc() {
		return questionAnswerDesc;
	}

	public String getRemark() {
		return remark;
	}

	public String getShowDetailImg() {
		return ApiRequests.getShowImageUrl(detailImg);
	}

	public String getShowImg() {
		return ApiRequests.getShowImageUrl(img);
	}

	public Long getSize() {
		return size;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public SimpleObj getTeacher() {
		return teacher;
	}

	/**
	 * Returns null when no teacher object is set. Otherwise it resolves that object's image
	 * through ApiRequests and does not consult teacherId.
	 */
	public String getTeacherIcon() {
		if (this.teacher != null) {
			return ApiRequests.getShowImageUrl(this.teacher.getImg());
		}
		return null;
	}

	public Long getTeacherId() {
		return teacherId;
	}

	public Integer getTime() {
		return time;
	}

	public Long getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * Builds a fixed download address and appends getId() from the Identity base. With a null id,
	 * string concatenation makes the address end in "null".
	 */
	public String getUrlPath() {
		return "https://www.fitness-app.example/7life/my/video/download?videoId="
				+ getId();
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setDetailImg(String detailImg) {
		this.detailImg = detailImg;
	}

	public void setDynamicId(Long dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setLearnNum(Integer learnNum) {
		this.learnNum = learnNum;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setProducts(List<SimpleObj> products) {
		this.products = products;
	}

	public void setQuestionAnswerDesc(String questionAnswerDesc) {
		this.questionAnswerDesc = questionAnswerDesc;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTeacher(SimpleObj teacher) {
		this.teacher = teacher;
	}

	public void setTeacherId(Long teacherId) {
		this.teacherId = teacherId;
	}

	public void setTime(Integer time) {
		this.time = time;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
