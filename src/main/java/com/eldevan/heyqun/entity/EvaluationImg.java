/*
 * One image of an evaluation: getImg gives the stored value and getShowImg its display URL from
 * ApiRequests.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;

public class EvaluationImg extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String img;

	public String getImg() {
		return img;
	}

	public String getShowImg() {
		return ApiRequests.getShowImageUrl(img);
	}
}
