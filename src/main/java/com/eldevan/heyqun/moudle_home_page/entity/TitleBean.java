/*
 * Pairs a name with a number. Only name has a setter, so num can only come from deserialization.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class TitleBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}
}
