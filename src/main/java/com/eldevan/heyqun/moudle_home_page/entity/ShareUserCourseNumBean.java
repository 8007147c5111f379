/*
 * Holds a course count and a nickname, both read only through getters.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class ShareUserCourseNumBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int courseNum;
	private String nickName;

	public int getCourseNum() {
		return courseNum;
	}

	public String getNickName() {
		return nickName;
	}
}
