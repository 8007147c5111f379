/*
 * Serializable record of a course room: its parent id, name, type, admin user, status, capacity
 * bounds, creation time and an attached CourseAddress, with plain accessors only.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

public class CourseRoom extends Identity implements Serializable{

	private static final long serialVersionUID = 1L;

	// 教室父id
	private Long caId;

	// 教室名称
	private String roomName;

	// 类型
	private int type;

	// 管理员用户id
	private Long adminUserId;

	// 状态
	private int status;

	// 教室人数上限
	private int roomMax;

	// 教室人数下限
	private int roomMin;

	// 教室创建时间
	private Date created;

	/**
	 * Held separately from caId; nothing in this class loads it from caId or checks that the two
	 * agree.
	 */
	private CourseAddress courseAddress;

	public Long getAdminUserId() {
		return adminUserId;
	}

	public Long getCaId() {
		return caId;
	}

	public CourseAddress getCourseAddress() {
		return courseAddress;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * roomMax and roomMin are primitive ints that default to 0 and are never null, and no setter
	 * checks that roomMin stays at or below roomMax.
	 */
	public int getRoomMax() {
		return roomMax;
	}

	public int getRoomMin() {
		return roomMin;
	}

	public String getRoomName() {
		return roomName;
	}

	/**
	 * status and type are also primitive ints, so an unset value reads 0.
	 */
	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public void setAdminUserId(Long adminUserId) {
		this.adminUserId = adminUserId;
	}

	public void setCaId(Long caId) {
		this.caId = caId;
	}

	public void setCourseAddress(CourseAddress courseAddress) {
		this.courseAddress = courseAddress;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setRoomMax(int roomMax) {
		this.roomMax = roomMax;
	}

	public void setRoomMin(int roomMin) {
		this.roomMin = roomMin;
	}


	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	public void setType(int type) {
		this.type = type;
	}



}
