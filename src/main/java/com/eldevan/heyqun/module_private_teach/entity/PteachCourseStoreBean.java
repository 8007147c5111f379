/*
 * A store offering a private course: an int id and a store name, shown by
 * CourseStoreSpinnerAdapter.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;

public class PteachCourseStoreBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String storeName;

	public int getId() {
		return id;
	}

	public String getStoreName() {
		return storeName;
	}
}
