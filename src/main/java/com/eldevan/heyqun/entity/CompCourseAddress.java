package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class CompCourseAddress extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
}
