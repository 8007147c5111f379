package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class CourseInfo extends Identity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	// 课程介绍
	private String introduce;

	/**
	 * Reads introduce directly, so it is null if it has not been set.
	 */
	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	

}
