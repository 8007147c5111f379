/*
 * Serializable order entry with evaluation flag, status, share and sign flags, course id,
 * nickname, time range, pay and amount, caId, store, chanName, room, code, isPlug, groupTip and
 * address detail. It has getters only, and nothing in the class writes its fields.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class VMyOrder extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int isEval;
	private int status;
	private Integer isShare;
	private long courseId;
	private String nickname;
	/**
	 * Boxed, so either time can be null. VCourse.formatTime accepts such Longs and yields empty
	 * text for a null.
	 */
	private Long startTime;
	private Long endTime;
	private double pay;
	private Long caId;
	private String storeName;
	private String chanName;
	private String roomName;
	private double amount;
	private Integer signStatus;
	private String code;
	private Integer isPlug;
	private String groupTip;
	private String addrDetail;

	/**
	 * An Integer rather than an int, so comparing it with the int isEval unboxes it and compares
	 * values, here 0.
	 */
	public static final Integer EVAL_NO = 0;

	public int getIsEval() {
		return isEval;
	}

	public int getStatus() {
		return status;
	}

	public Integer getIsShare() {
		return isShare;
	}

	public long getCourseId() {
		return courseId;
	}

	public String getNickname() {
		return nickname;
	}

	public Long getStartTime() {
		return startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public double getPay() {
		return pay;
	}

	public Long getCaId() {
		return caId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getChanName() {
		return chanName;
	}

	public String getRoomName() {
		return roomName;
	}

	public double getAmount() {
		return amount;
	}

	public Integer getSignStatus() {
		return signStatus;
	}

	public String getCode() {
		return code;
	}

	public Integer getIsPlug() {
		return isPlug;
	}

	public String getGroupTip() {
		return groupTip;
	}

	public String getAddrDetail() {
		return addrDetail;
	}
}
