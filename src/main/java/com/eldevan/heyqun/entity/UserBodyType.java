/*
 * Describes a kind of body measurement: its name, unit, bounds, default, and a current value
 * together with an instance id. The numeric fields are primitives, so unset values read as 0.0
 * rather than null, while status is a boxed Integer that can be null.
 */
package com.eldevan.heyqun.entity;

import java.util.Date;

/**
 * UserBodyType entity.
 * 
 */
public class UserBodyType extends Identity implements java.io.Serializable {

	// Fields
	private static final long serialVersionUID = 1L;
	private String name;
	private double maxVal;
	private double minVal;
	private double defaultVal;
	private String unit;
	private String info;
	private Long instId;
	private Date created;
	/**
	 * Primitive, so it reads 0.0 until set, unlike the nullable Double value in UserBodyInst.
	 */
	private double val;
	private Integer status;

	public Date getCreated() {
		return created;
	}

	public double getDefaultVal() {
		return defaultVal;
	}

	public String getInfo() {
		return info;
	}

	public Long getInstId() {
		return instId;
	}

	public double getMaxVal() {
		return maxVal;
	}

	public double getMinVal() {
		return minVal;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Unboxes the Integer field to an int, so status must have been set before this is called.
	 */
	public int getStatus() {
		return status;
	}

	public String getUnit() {
		return unit;
	}

	public double getVal() {
		return val;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setDefaultVal(double defaultVal) {
		this.defaultVal = defaultVal;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setInstId(Long instId) {
		this.instId = instId;
	}

	public void setMaxVal(double maxVal) {
		this.maxVal = maxVal;
	}

	public void setMinVal(double minVal) {
		this.minVal = minVal;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Autoboxes the int. A call to setStatus(null) resolves to the Integer overload below, which
	 * is the only way to clear the field.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setVal(double val) {
		this.val = val;
	}
}
