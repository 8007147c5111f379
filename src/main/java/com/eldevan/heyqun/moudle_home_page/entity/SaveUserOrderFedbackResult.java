package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class SaveUserOrderFedbackResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean success;
	private String resultDesc;
	private Object resultObj;
	private boolean entity;

	public boolean isSuccess() {
		return success;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public Object getResultObj() {
		return resultObj;
	}

	public boolean getEntity() {
		return entity;
	}
}
