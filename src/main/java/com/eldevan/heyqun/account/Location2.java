/*
 * Plain serializable holder for a latitude and longitude plus the city code and name, district and
 * address that LocationStore saves and loads.
 */
package com.eldevan.heyqun.account;

import java.io.Serializable;

/**
 * The last known position and the chosen city.
 */
public class Location2 implements Serializable {

	/**
	 * Kept fixed so that serialized copies stay readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null when none has been saved, because LocationStore reads it with a null default.
	 */
	private String id;
	private double latitude;
	private double longitude;
	private String cityCode;
	private String cityName;
	private String district;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
