/*
 * Serializable region with a code, a name, and float latitude and longitude that default to 0 when
 * unset.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class Regionalism extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private float latitude;
	private float longitude;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}
}
