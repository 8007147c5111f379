package com.eldevan.fw.lang;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Holds static state only; init must run before any getter is used.
 */
public abstract class DisplayUtils {

	public static DisplayMetrics metrics;

	/**
	 * 初始化
	 * 
	 * @param cxt
	 */
	public static void init(Context cxt) {
		metrics = cxt.getResources().getDisplayMetrics();
	}

	/**
	 * 获取DisplayMetrics
	 * 
	 * @return
	 */
	public static DisplayMetrics getDisplayMetrics() {
		// Every getter goes through here, so calling any of them before init throws.
		if (null == metrics)
			throw new NullPointerException("未初始化Context");
		return metrics;
	}

	/**
	 * 得到屏幕宽度
	 * 
	 * @return px
	 */
	public static int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	/**
	 * 得到屏幕高度
	 * 
	 * @return px
	 */
	public static int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/**
	 * 屏幕密度因子
	 * 
	 * @return
	 */
	public static float getDensity() {
		return getDisplayMetrics().density;
	}

	/**
	 * dp转换成像素px
	 * 
	 * @param dp
	 * @return px
	 */
	public static int dp2px(float dp) {
		// Adding 0.5 before the int cast rounds to nearest for non-negative input, e.g. density
		// 1.5 and 3dp give 4.5 + 0.5 = 5px.
		return (int) (getDensity() * dp + 0.5f);
	}

	/**
	 * 像素px转dp
	 * 
	 * @param px
	 * @return dp
	 */
	public static float px2dp(int px) {
		return px / getDensity();
	}
}
