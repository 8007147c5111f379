/*
 * Holds two lists of code-and-name items: purposes and tage. Both are exposed only through getters
 * and are null when absent.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;
import java.util.List;

public class UserTypeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PurposesBean> purposes;
	private List<TageBean> tage;

	public List<PurposesBean> getPurposes() {
		return purposes;
	}

	public List<TageBean> getTage() {
		return tage;
	}

	/**
	 * PurposesBean and TageBean have identical fields but are separate types. As a result, neither
	 * list can hold the other's items.
	 */
	public static class PurposesBean implements Serializable {
		private int code;
		private String name;

		public int getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}

	public static class TageBean implements Serializable {
		private int code;
		private String name;

		public int getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
