/*
 * Serializable message with a read status, detail text, creation time and type detail. Its status
 * can be changed in place. The creation time is shown through formatToday.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Message extends Identity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int status;
	/** Read by name through MsgActivity's row binding ("detail", "formatCreated", "typeDetail"). */
	private String detail;
	private Date created;
	private String typeDetail;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFormatCreated() {
		return formatToday(created);
	}

	/** Today's dates show the time only, others the date. */
	public static String formatToday(Date date) {
		// A missing time shows as empty text instead of throwing.
		if (date == null) {
			return "";
		}
		DateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// Compares the two days as formatted strings in the default time zone. A message at 09:05
		// today shows 09:05, and one from any earlier day shows its yyyy-MM-dd date.
		if (day.format(date).equals(day.format(new Date()))) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
		}
		return day.format(date);
	}
}
