/*
 * The outer class carries only a serial version; its nested ContentBean holds one course type's
 * id, image path, name, two prices and coueseMin.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;

public class PteachCourseTypeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No field of the outer class refers to ContentBean; it is used as a type in its own right.
	 */
	public static class ContentBean implements Serializable {
		private int id;
		private String img;
		private String name;
		private double expPrice;
		private double price;
		private int coueseMin;

		public int getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getName() {
			return name;
		}

		public double getExpPrice() {
			return expPrice;
		}

		public double getPrice() {
			return price;
		}

		public int getCoueseMin() {
			return coueseMin;
		}
	}
}
