/*
 * Serializable log entry of an order: info text and a creation Date, both read-only here.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

public class OrderLog extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String info;
	private Date created;

	public String getInfo() {
		return info;
	}

	public Date getCreated() {
		return created;
	}
}
