/*
 * Serializable evaluation entry with an id and a single info string.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class UserEval extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String info;

	public String getInfo() {
		return info;
	}
}
