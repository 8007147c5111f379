/*
 * Serializable response holding a success flag, code, message, order_num, a string-to-string map,
 * and two Order objects, order and ptorders. It exposes only getters, so whatever fills it decides
 * which parts are set; any of the object fields may be null.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Map;

public class PayResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean success;
	private String code;
	private String message;
	private String order_num;
	private Map<String, String> responseMap;
	private Order order;
	private Order ptorders;

	public boolean isSuccess() {
		return success;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getOrder_num() {
		return order_num;
	}

	public Map<String, String> getResponseMap() {
		return responseMap;
	}

	public Order getOrder() {
		return order;
	}

	public Order getPtorders() {
		return ptorders;
	}
}
