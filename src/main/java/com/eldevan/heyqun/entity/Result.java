/*
 * Wraps a response outcome: a success flag, a description text, a typed payload in entity and a
 * second untyped payload in resultObj. The fields are independent, so nothing here ties success to
 * whether entity or resultObj is set.
 */
package com.eldevan.heyqun.entity;

/**
 * 返回结果
 */
public class Result<T>
{
	private boolean success;
	private String resultDesc;
	private T entity;
	private Object resultObj;
	
	public T getEntity() {
		return entity;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public Object getResultObj() {
		return resultObj;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setEntity(T entity) {
		this.entity = entity;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public void setResultObj(Object resultObj) {
		this.resultObj = resultObj;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	@Override
	public String toString() {
		return "Result [success=" + success + ", resultDesc=" + resultDesc + ", entity=" + entity + ", resultObj="
				+ resultObj + "]";
	}
	
}
