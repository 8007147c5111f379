/*
 * Carries a single string, paraValue, exposed only through its getter.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String paraValue;

	public String getParaValue() {
		return paraValue;
	}
}
