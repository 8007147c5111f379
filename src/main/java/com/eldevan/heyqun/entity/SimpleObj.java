/*
 * Serializable id, name and image entry. getImg returns the stored value and getShowImg turns it
 * into a display URL through ApiRequests.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;

public class SimpleObj extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String img;
	private String name;

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getShowImg() {
		return ApiRequests.getShowImageUrl(img);
	}
}
