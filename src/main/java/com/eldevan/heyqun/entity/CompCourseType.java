package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class CompCourseType extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public CompCourseType() {
	}

	/** A placeholder entry with no id, e.g. the "all" choice of a filter list. */
	public CompCourseType(String name) {
		this.name = name;
	}
	private String keyword;
	private String imgurl;
	private String timedesc;
	private String title;

	public String getName() {
		return name;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTimedesc() {
		return timedesc;
	}

	public String getTitle() {
		return title;
	}
}
