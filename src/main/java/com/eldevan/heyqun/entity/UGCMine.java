/*
 * Bundles a user with that user's list of UgcDynamic posts and a response text, and inherits its
 * id from Identity.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 	我的UGC
 */
public class UGCMine extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The capitalized name differs from the setter parameter respResult only in case, so the
	 * setter assigns it without this.
	 */
	private String RespResult;
	private List<UgcDynamic> list;
	private User user;
	public List<UgcDynamic> getList() {
		return list;
	}
	public String getRespResult() {
		return RespResult;
	}
	public User getUser() {
		return user;
	}
	public void setList(List<UgcDynamic> list) {
		this.list = list;
	}
	public void setRespResult(String respResult) {
		RespResult = respResult;
	}
	public void setUser(User user) {
		this.user = user;
	}
	
	
}
