/*
 * Turns a distance in metres into a short label: whole metres below 1000, kilometres above that,
 * ">99km" from 100 km up, and empty for null.
 */
package com.eldevan.heyqun.pteach.util;

import app.util.NumberFormatUtils;

public class DistanceFormatter {

	public static String formatDistance(Double m) {
		if (m != null) {
			int num = m.intValue();
			if (num < 1000) {
				return num + "m";
			} else {
				double mm = num;
				mm = mm / 1000D;
				// For example, 45600 gives 45.6, which prints as 45km; only values under 10 keep
				// their decimals.
				if (mm < 10) {
					return NumberFormatUtils.formatOptionalDecimals(mm) + "km";
				} else if (mm < 100) {
					return (int) mm + "km";
				} else {
					return ">99km";
				}
			}
		} else {
			return "";
		}
	}
}
