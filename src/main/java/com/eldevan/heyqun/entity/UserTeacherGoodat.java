/*
 * Records one thing a teacher is good at: a type string with descriptive text, tied to a user id,
 * with a status and creation time. UserTeacherInfo holds a list of these.
 */
package com.eldevan.heyqun.entity;

import java.util.Date;

/**
 * UserTeacherGoodat entity.
 * 
 */
public class UserTeacherGoodat extends Identity implements java.io.Serializable {

    // Fields
    private static final long serialVersionUID = 1L;
    private Long userId;
    /**
     * Primitive int, so it reads 0 until set and can never be null, unlike the Integer status in
     * Video and VideoType.
     */
    private int status;
    private String type;
    private String typeInfo;
    private Date created;

	public Date getCreated() {
		return created;
	}

	public int getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getTypeInfo() {
		return typeInfo;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
