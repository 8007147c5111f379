package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class CourseInfo extends Identity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	// 课程介绍
	private String introduce;

	/**
	 * Reads introduce directly, so it has to be set before this is called.
	 */
	public String getIntroduce() {
		return introduce.toString();
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	

}
