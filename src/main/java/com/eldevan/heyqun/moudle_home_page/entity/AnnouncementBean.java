/*
 * Holds one announcement entry read from the server. The private fields have getters but no
 * setters or constructor arguments, so they are filled only by deserialization or reflection.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class AnnouncementBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int isLoop;
	private int isRead;
	private String bigImg;
	private String name;
	private String url;
	private int type;
	private String shortUrl;
	/**
	 * The only public field. It has no getter and is read and written directly.
	 */
	public double contant;

	public int getIsLoop() {
		return isLoop;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getBigImg() {
		return bigImg;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	public String getShortUrl() {
		return shortUrl;
	}
}
