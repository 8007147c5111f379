/*
 * Serializable like entry holding a name and an icon. The icon is read only as a display URL built
 * through ApiRequests.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;

public class LikeRecording extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String icon;
	private String name;

	public String getName() {
		return name;
	}

	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(icon);
	}
}
