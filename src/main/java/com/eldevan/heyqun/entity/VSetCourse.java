/*
 * Serializable scheduled course with Date start and end, course status and status, name, nickname,
 * a boxed price and an adjust note. getFormatAdjust turns a missing adjust into empty text so it
 * can be set on a view directly.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

public class VSetCourse extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private Date startTime;
	private Date endTime;
	private int courseStatus;
	private String name;
	private String nickname;
	private Double price;
	private int status;
	private String adjust;

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public int getCourseStatus() {
		return courseStatus;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public Double getPrice() {
		return price;
	}

	public int getStatus() {
		return status;
	}

	public String getFormatAdjust() {
		return adjust != null ? adjust : "";
	}
}
