/*
 * A Serializable user record with read access to its profile fields and write access to auth,
 * birthDay and height. getName lets it stand in name-based lists by its nickname.
 */
package com.eldevan.heyqun.entity;

import com.eldevan.heyqun.api.ApiRequests;
import java.io.Serializable;

public class User extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String icon;
	private String nickname;
	private String sex;
	private String phone;
	private String code;
	private boolean auth;
	private UserInfo userInfo;
	private String birthDay;
	/**
	 * Integer, so an unset height stays null rather than 0.
	 */
	private Integer height;

	public User() {
	}

	/** A placeholder entry with no id, e.g. the "all" choice of the teacher filter. */
	public User(String nickname) {
		this.nickname = nickname;
	}

	/** The name a list shows: the nickname. */
	public String getName() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getPhone() {
		return phone;
	}

	public String getCode() {
		return code;
	}

	public boolean getAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * The stored icon is passed through ApiRequests.getShowImageUrl to get the address to show.
	 */
	public String getShowIcon() {
		return ApiRequests.getShowImageUrl(icon);
	}

	/** sex "1" is male. */
	public boolean isMan() {
		// A null sex, or any value other than "1", gives false.
		return "1".equals(sex);
	}
}
