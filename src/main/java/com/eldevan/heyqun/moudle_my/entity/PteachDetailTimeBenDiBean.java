/*
 * Mutable Serializable holder of an hour and four int slots, time0 to time3. Each is read and
 * written through a plain getter and setter pair, so, unlike the read-only beans beside it,
 * callers can change every field after creation.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;

public class PteachDetailTimeBenDiBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int hour;
	private int time0;
	private int time1;
	private int time2;
	private int time3;

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getTime0() {
		return time0;
	}

	public void setTime0(int time0) {
		this.time0 = time0;
	}

	public int getTime1() {
		return time1;
	}

	public void setTime1(int time1) {
		this.time1 = time1;
	}

	public int getTime2() {
		return time2;
	}

	public void setTime2(int time2) {
		this.time2 = time2;
	}

	public int getTime3() {
		return time3;
	}

	public void setTime3(int time3) {
		this.time3 = time3;
	}
}
