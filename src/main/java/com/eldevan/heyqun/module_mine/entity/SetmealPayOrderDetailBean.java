/*
 * Wraps one OrderBean holding an order's pay amount as a double, a currDate as a long and the
 * order code string.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class SetmealPayOrderDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private OrderBean order;

	public OrderBean getOrder() {
		return order;
	}

	public static class OrderBean implements Serializable {
		private double pay;
		private long currDate;
		private String code;

		public double getPay() {
			return pay;
		}

		public long getCurrDate() {
			return currDate;
		}

		public String getCode() {
			return code;
		}
	}
}
