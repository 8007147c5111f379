/*
 * Shared base of many entities here, holding a boxed id that stays null until set.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
