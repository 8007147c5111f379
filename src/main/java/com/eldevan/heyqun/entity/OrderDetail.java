/*
 * Serializable view of one order: the Order itself, its OrderCourseTime entries and its OrderLog
 * entries. Most getters forward to the Order and return a fallback when it is absent: an empty
 * string for text, null for getCode, getCourseUserId and getSmallImg, and 0 for getCurrDate. Only
 * getFormatTime looks at the course-time list first.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	
	// 订单
	private Order order;
	
	// 订单上课规则
	private List<OrderCourseTime> orderCourseTime;
	
	// 订单操作日志
	private List<OrderLog> orderLog;
	
	/**
	 * 订单内容格式化时间
	 */
	private String getSubFormatTime() {
		if (order != null) {
			return order.getFormatTime();
		}
		return "";
	}

	public String getCode() {
		if (order != null) {
			return order.getCode();
		}
		return null;
	}
	
	/**
	 * 课程所属会员ID
	 */
	public Long getCourseUserId() {
		if (order != null && order.getCourse() != null) {
			return order.getCourse().getUserId();
		}
		return null;
	}
	
	/**
	 * 获取当前时间
	 */
	public long getCurrDate() {
		// The null check on order.getCurrDate guards the unboxing, so a missing value reads 0.
		if (order != null && order.getCurrDate() != null) {
			return order.getCurrDate();
		}
		return 0;
	}
	
	public String getFormatCode() {
		if (order != null) {
			return order.getFormatCode();
		}
		return "";
	}
	
	/**
	 * 格式化输出支付信息
	 */
	public String getFormatPay() {
		if (order != null) {
			return order.getFormatPay();
		}
		return "";
	}
	
	public String getFormatStoreAddress() {
		if (order != null) {
			return order.getFormatStoreAddress();
		}
		return "";
	}
	
	/**
	 * 格式化输出上课时间
	 */
	public String getFormatTime() {
		// Uses only the first OrderCourseTime; an absent list, an empty list or a null first entry
		// falls back to the order's own formatted time.
		if (orderCourseTime == null || orderCourseTime.isEmpty()) return getSubFormatTime();
		// This local name hides the field of the same name for the rest of the method.
		OrderCourseTime orderCourseTime = this.orderCourseTime.get(0);
		if (orderCourseTime == null) return getSubFormatTime();
		
		return orderCourseTime.getFormatTime();
	}
	
	/**
	 * 对应课程教师名称
	 */
	public String getNickname() {
		if (order != null) {
			return order.getNickname();
		}
		return "";
	}
	
	public Order getOrder() {
		return order;
	}

	public List<OrderCourseTime> getOrderCourseTime() {
		return orderCourseTime;
	}
	
	public List<OrderLog> getOrderLog() {
		return orderLog;
	}
	
	public String getSmallImg() {
		if (order != null) {
			return order.getSmallImg();
		}
		return null;
	}
	
	public String getTitle() {
		if (order != null) {
			return order.getTitle();
		}
		return "";
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setOrderCourseTime(List<OrderCourseTime> orderCourseTime) {
		this.orderCourseTime = orderCourseTime;
	}

	public void setOrderLog(List<OrderLog> orderLog) {
		this.orderLog = orderLog;
	}
	
}
