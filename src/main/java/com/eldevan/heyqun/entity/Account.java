/*
 * Serializable holder of an amount and a score, both boxed and possibly null.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class Account implements Serializable {

	private static final long serialVersionUID = 1L;
	private Double amount;
	private Long score;

	public Double getAmount() {
		return amount;
	}

	public Long getScore() {
		return score;
	}
}
