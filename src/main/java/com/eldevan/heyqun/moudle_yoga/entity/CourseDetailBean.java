/*
 * Read-only Serializable course record: three long ids (id, ctId, caId), a level, coordinates,
 * price, juli, store name and an int isCard. With no setters, each value keeps whatever was
 * written into the fields when the object was filled.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import java.io.Serializable;

public class CourseDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private long ctId;
	private long caId;
	private int level;
	private double latitude;
	private double longitude;
	private double price;
	private double juli;
	private String storeName;
	private int isCard;

	public long getId() {
		return id;
	}

	public long getCtId() {
		return ctId;
	}

	public long getCaId() {
		return caId;
	}

	public int getLevel() {
		return level;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getPrice() {
		return price;
	}

	public double getJuli() {
		return juli;
	}

	public String getStoreName() {
		return storeName;
	}

	public int getIsCard() {
		return isCard;
	}
}
