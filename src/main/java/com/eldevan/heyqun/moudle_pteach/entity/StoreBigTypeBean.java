/*
 * Read-only Serializable record of an id, a name, an image string and a list of course-type names,
 * exposed only through getters.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import java.io.Serializable;
import java.util.List;

public class StoreBigTypeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<String> courseTypeName;
	private String img;
	private String name;
	private int id;

	public List<String> getCourseTypeName() {
		return courseTypeName;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
