/*
 * Holds the outcome of saving order feedback. It carries a success flag, a description string, a
 * result string and an int entity, all read-only.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class SaveUserOrderFedbackResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A boolean read through isSuccess, not getSuccess. It defaults to false when absent.
	 */
	private boolean success;
	private String resultDesc;
	private String resultObj;
	private int entity;

	public boolean isSuccess() {
		return success;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public String getResultObj() {
		return resultObj;
	}

	public int getEntity() {
		return entity;
	}
}
