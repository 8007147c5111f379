/*
 * Serializable holder pairing one HealthVal with a list of UserBodyInst records, plus one helper
 * that turns the health value into display text.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

public class BodyInstsMap implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private HealthVal healthVal;
	
	private List<UserBodyInst> list;

	/**
	 * 格式化输出健康指数
	 */
	public String getFormatHealthVal() {
		// Returns the value's toString, so 72.5 gives "72.5". It returns an empty string when
		// either the HealthVal or its value is null.
		if (healthVal != null && healthVal.getVal() != null) {
			return healthVal.getVal().toString();
		}
		return "";
	}
	
	public HealthVal getHealthVal() {
		return healthVal;
	}

	public List<UserBodyInst> getList() {
		return list;
	}

	public void setHealthVal(HealthVal healthVal) {
		this.healthVal = healthVal;
	}

	public void setList(List<UserBodyInst> list) {
		this.list = list;
	}

	
}
