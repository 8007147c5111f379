package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class CompCourseAddress extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public CompCourseAddress() {
	}

	/** A placeholder entry with no id, e.g. the "all" choice of a filter list. */
	public CompCourseAddress(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
