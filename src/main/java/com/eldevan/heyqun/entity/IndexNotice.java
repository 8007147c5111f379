/*
 * Serializable notice holding an image path and a time stored as a long, with a getter that
 * derives the display image address.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;

import java.io.Serializable;

public class IndexNotice implements Serializable{

	private static final long serialVersionUID = 1L;

	private String noticeImg;
	
	private long time;

	/**
	 * @return 公告图片地址
	 */
	public String getNoticeImg() {
		return noticeImg;
	}
	
	/**
	 * @return 全路径公告图片地址
	 */
	public String getShowNoticeImg() {
		// Computed on each call from noticeImg through ApiRequests.getShowImageUrl; the result is
		// not cached.
		return ApiRequests.getShowImageUrl(noticeImg);
	}

	/**
	 * @return 时间
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param noticeImg 公告图片地址
	 */
	public void setNoticeImg(String noticeImg) {
		this.noticeImg = noticeImg;
	}

	/**
	 * @param time 时间
	 */
	public void setTime(long time) {
		this.time = time;
	}

}
