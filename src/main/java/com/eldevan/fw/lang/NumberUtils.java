/*
 * Turns nullable Double values into decimal strings through three shared DecimalFormat patterns,
 * giving an empty string for null.
 */
package com.eldevan.fw.lang;

import java.text.DecimalFormat;

public abstract class NumberUtils {
	public static final DecimalFormat dot2Fmt = new DecimalFormat("0.00");
	/**
	 * "#" digits drop trailing zeros, so 1.50 gives "1.5" and 2.0 gives "2", while "0.00" in
	 * dot2Fmt would give "1.50" and "2.00".
	 */
	public static final DecimalFormat dotm2Fmt = new DecimalFormat("0.##");
	public static final DecimalFormat dotm1Fmt = new DecimalFormat("0.#");

	/**
	 * 保持两位小数（不够补零，超过则四舍五入）
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDot2(Double d) {
		if (d == null)
			return "";
		return dot2Fmt.format(d);
	}

	/**
	 * 不够不补零，超过两位，则四舍五入
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDotm2(Double d) {
		if (d == null)
			return "";
		return dotm2Fmt.format(d);
	}

	/**
	 * 不够不补零，超过一位，则四舍五入
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDotm1(Double d) {
		if (d == null)
			return "";
		return dotm1Fmt.format(d);
	}
}
