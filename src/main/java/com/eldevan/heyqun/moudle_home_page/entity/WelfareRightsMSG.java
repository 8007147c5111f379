/*
 * Holds a single remarks string, exposed through its getter only.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class WelfareRightsMSG implements Serializable {

	private static final long serialVersionUID = 1L;
	private String remarks;

	public String getRemarks() {
		return remarks;
	}
}
