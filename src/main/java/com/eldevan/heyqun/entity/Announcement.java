/*
 * Holds one announcement's fields as a serializable bean with plain getters and setters. It adds
 * two read-only text views of the creation date for display.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Announcement extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Month and day are unpadded, so month 3, day 5 prints as 3.5 after the year, not 03.05. The
	 * default locale is read once, when the class loads.
	 */
	public static final DateFormat createdDateFmt = new SimpleDateFormat("yyyy.M.d", Locale.getDefault());
	
	private Long adminUserId;
	private String title;
	private String detail;
	/**
	 * An int, so it reads 0 until setStatus is called.
	 */
	private int status;
	private String iconPath;
	private String userName;
	private Date created;
	

	public Long getAdminUserId() {
		return adminUserId;
	}
	public Date getCreated() {
		return created;
	}
    public String getDetail() {
		return detail;
	}
    /**
     * Built from created on every call through Message.formatToday. It has no setter, so it
     * changes only when created does.
     */
    public String getFormatCreated() {
    	return Message.formatToday(created);
    }
	/**
	 * Returns an empty string, not an exception, when created is null.
	 */
	public String getFormatCreatedDate() {
		return created != null ? createdDateFmt.format(created) : "";
    }
    public String getIconPath() {
		return iconPath;
	}
    public int getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getUserName() {
		return userName;
	}
	public void setAdminUserId(Long adminUserId) {
		this.adminUserId = adminUserId;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
