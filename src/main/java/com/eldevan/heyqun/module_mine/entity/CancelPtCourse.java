/*
 * Holds a success flag plus three Object-typed payload slots; nothing here checks or converts what
 * the slots hold.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

/**
 * 取消私教返回数据
 */
public class CancelPtCourse implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object entity;
	private Object resultDesc;
	private Object resultObj;
	/**
	 * Defaults to false, so an instance whose flag was never set reads as unsuccessful.
	 */
	private boolean success;

	public Object getEntity() {
		return entity;
	}

	public Object getResultDesc() {
		return resultDesc;
	}

	public Object getResultObj() {
		return resultObj;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setEntity(Object entity) {
		this.entity = entity ;
	}

	public void setResultDesc(Object resultDesc) {
		this.resultDesc = resultDesc;
	}

	public void setResultObj(Object resultObj) {
		this.resultObj = resultObj;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
