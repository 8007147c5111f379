/*
 * Serializable holder of a forec flag, a url and a version string, read through getters only.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean forec;
	private String url;
	private String version;

	public boolean isForec() {
		return forec;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}
}
