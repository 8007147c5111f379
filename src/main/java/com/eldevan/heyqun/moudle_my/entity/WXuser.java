/*
 * Serializable holder exposing one read-only string, headimgurl, through its getter.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;

public class WXuser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String headimgurl;

	public String getHeadimgurl() {
		return headimgurl;
	}
}
