/*
 * Serializable holder of one named parameter record: code, name, value and remarks as strings,
 * plus id and created, set and read only through plain accessors.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class NewstuWelfareBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -4725922109250437856L;
	private String code;
	private long created;
	private int id;
	private String name;
	/**
	 * Stored as text; any numeric use has to parse it.
	 */
	private String paraValue;
	private String remarks;

	public String getCode() {
		return code;
	}

	public long getCreated() {
		return created;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParaValue() {
		return paraValue;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParaValue(String paraValue) {
		this.paraValue = paraValue;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
