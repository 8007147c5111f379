/*
 * Holds a reply with a string code and message, a success flag and eight fields typed as Object,
 * including activeOrder, order_code and order_id, each exposed by a getter and setter. Unlike
 * CreatePteachOrderBean, order_id is an Object here and message is a String, so code that handles
 * both replies cannot read those fields the same way.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class ActiveCreateOrderBean{

	private Object activeOrder;
	private String code;
	private Object data;
	private Object keepParam;
	private String message;
	private Object order_code;
	private Object order_id;
	private Object resObj;
	private Object responseHtml;
	private Object responseMap;
	/**
	 * Reads false until setSuccess runs, which is the same as a failure reply.
	 */
	private boolean success;

	public Object getActiveOrder() {
		return activeOrder;
	}

	public String getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

	public Object getKeepParam() {
		return keepParam;
	}

	public String getMessage() {
		return message;
	}

	public Object getOrder_code() {
		return order_code;
	}

	/**
	 * Returns Object, so callers must check the runtime type before treating the value as a number
	 * or as text.
	 */
	public Object getOrder_id() {
		return order_id;
	}

	public Object getResObj() {
		return resObj;
	}

	public Object getResponseHtml() {
		return responseHtml;
	}

	public Object getResponseMap() {
		return responseMap;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setActiveOrder(Object activeOrder) {
		this.activeOrder = activeOrder;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setKeepParam(Object keepParam) {
		this.keepParam = keepParam;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrder_code(Object order_code) {
		this.order_code = order_code;
	}

	public void setOrder_id(Object order_id) {
		this.order_id = order_id;
	}

	public void setResObj(Object resObj) {
		this.resObj = resObj;
	}

	public void setResponseHtml(Object responseHtml) {
		this.responseHtml = responseHtml;
	}

	public void setResponseMap(Object responseMap) {
		this.responseMap = responseMap;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
