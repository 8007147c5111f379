/*
 * Serializable course-type detail: id, image path, ptIcon path and name; DetailFragment shows the
 * name and the image.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;

public class PteachDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String img;
	private String ptIcon;
	private String name;

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getPtIcon() {
		return ptIcon;
	}

	public String getName() {
		return name;
	}
}
