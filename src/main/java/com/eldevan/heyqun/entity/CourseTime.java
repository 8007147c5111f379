/*
 * Serializable time slot with primitive start and end times, both 0 when unset.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;

public class CourseTime extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private long startTime;
	private long endTime;

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
