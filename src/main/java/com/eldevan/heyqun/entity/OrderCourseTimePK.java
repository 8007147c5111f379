/*
 * Composite key of a schedule id and an order id, with value equality over both.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class OrderCourseTimePK implements Serializable {

	private static final long serialVersionUID = 1L;

	// 排课ID
	private Long ctid;
	
	// 订单ID
	private Long orderId;
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof OrderCourseTimePK)) return false;
		
		OrderCourseTimePK key = (OrderCourseTimePK) obj;
		
		// Both ids must be set before equals or hashCode is called, because each of them calls a
		// method on both ids.
		return orderId.equals(key.orderId) 
				&& ctid.equals(key.ctid);
	}
	
	public Long getCtid() {
		return ctid;
	}

	public Long getOrderId() {
		return orderId;
	}
	
	@Override
	public int hashCode() {
		// With orderId 5 and ctid 7: 17*31+5 = 532, then 532*31+7 = 16499.
		int result = 17;
		result = 31 * result + orderId.hashCode();
		result = 31 * result + ctid.hashCode();
		return result;
	}

	public void setCtid(Long ctid) {
		this.ctid = ctid;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

}
