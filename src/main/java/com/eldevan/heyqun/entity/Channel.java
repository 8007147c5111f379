package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class Channel extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public Channel() {
	}

	/** A placeholder entry with no id, e.g. the "all" choice of a filter list. */
	public Channel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
