/*
 * Serializable course holding images, price, level, owner id, and nested CourseRoom and User
 * objects. Order walks these nested objects to build its address and nickname text. getShowIcon
 * turns the stored icon into a display URL on each call through ApiRequests.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;

public class Course extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String img;
	private String smallImg;
	private String largeImg;
	private String icon;
	private double price;
	private int level;
	private Long userId;
	private CourseRoom courseRoom;
	private User user;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public String getLargeImg() {
		return largeImg;
	}

	public double getPrice() {
		return price;
	}

	public int getLevel() {
		return level;
	}

	public Long getUserId() {
		return userId;
	}

	public CourseRoom getCourseRoom() {
		return courseRoom;
	}

	public User getUser() {
		return user;
	}

	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(icon);
	}
}
