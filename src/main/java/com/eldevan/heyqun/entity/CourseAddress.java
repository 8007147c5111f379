/*
 * Serializable store address for a course: store name and image, juli, address lines, coordinates,
 * introduction and learner count. The display helpers build their text on each call: the store
 * image URL through ApiRequests, juli with a km suffix, and learnNum with a fixed suffix. Only
 * name, card flag, addrId and juli have setters.
 */
package com.eldevan.heyqun.entity;

import app.util.NumberFormatUtils;
import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;

public class CourseAddress extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String storeName;
	private String storeImg;
	private Integer isCard;
	private Long addrId;
	private Double juli;
	private String address;
	private String addrDetail;
	private Integer learnNum;
	private double longitude;
	private double latitude;
	private String introduction;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public Integer getIsCard() {
		return isCard;
	}

	public void setIsCard(Integer isCard) {
		this.isCard = isCard;
	}

	public Long getAddrId() {
		return addrId;
	}

	public void setAddrId(Long addrId) {
		this.addrId = addrId;
	}

	public Double getJuli() {
		return juli;
	}

	public void setJuli(Double juli) {
		this.juli = juli;
	}

	public String getAddress() {
		return address;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getShowStoreImg() {
		return ApiRequests.getShowImageUrl(storeImg);
	}

	/** Distance in km with two decimals; empty when unknown. */
	public String getFormatJuli() {
		// For a juli of 1.5 the result is formatTwoDecimals(1.5) followed by km. A null juli gives
		// the empty string, never null.
		return juli != null ? NumberFormatUtils.formatTwoDecimals(juli) + "km" : "";
	}

	public String getFormatLearnNum() {
		// A null learnNum counts as 0, so 12 gives 12人学过 and a missing value gives 0人学过.
		return (learnNum != null ? learnNum : 0) + "人学过";
	}
}
