/*
 * Serializable banner entry with id, name, img, url, jumpType and shortUrl, each read through a
 * getter. Nothing in the class writes or converts them.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class BannerImg implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private String img;
	private String url;
	private int jumpType;
	private String shortUrl;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public int getJumpType() {
		return jumpType;
	}

	public String getShortUrl() {
		return shortUrl;
	}
}
