/*
 * Serializable bean with public fields only: an id, a name, a code, a parameter value, a creation
 * time held as a long, and remarks.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class GuidePicBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	public int id;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 编号
	 */
	public String code;

	/**
	 * 参数值
	 */
	public String paraValue;

	/**
	 * 创建时间
	 */
	public long created;

	/**
	 * 备注
	 */
	public String remarks;

	
}
