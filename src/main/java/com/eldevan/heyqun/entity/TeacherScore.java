/*
 * Serializable score with a float total and its totalName, read through two getters.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class TeacherScore implements Serializable {

	private static final long serialVersionUID = 1L;
	private float total;
	private String totalName;

	public float getTotal() {
		return total;
	}

	public String getTotalName() {
		return totalName;
	}
}
