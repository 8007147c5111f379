/*
 * Serializable pair of a value-type id and a Double value; BodyInstsMap reads the value for
 * display, and either field may be null.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

/**
 * 健康指数
 *
 */
public class HealthVal implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 指数类型ID
	private Long typeId;

	// 指数值
	private Double val;
	
	public Long getTypeId() {
		return typeId;
	}

	public Double getVal() {
		return val;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setVal(Double val) {
		this.val = val;
	}

}
