/*
 * Serializable holder of a single htmlDetail string, read through one getter.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class AccountList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String htmlDetail;

	public String getHtmlDetail() {
		return htmlDetail;
	}
}
