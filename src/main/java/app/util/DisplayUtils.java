package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 显示工具类
 */
public abstract class DisplayUtils {

	public static DisplayMetrics	displayMetrics;

	/**
	 * 获取屏幕宽度(px)
	 * 
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度(px)
	 * 
	 * @return 屏幕高度
	 */
	public static int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	/**
	 * 获取屏幕密度
	 * 
	 * @return 屏幕密度
	 */
	public static float getDensity() {
		return getMetrics().density;
	}

	/**
	 * 获取屏幕参数
	 * 
	 * @return 屏幕参数
	 */
	public static DisplayMetrics getMetrics() {
		// init must run first; until then every getter throws.
		if (displayMetrics == null)
			throw new NullPointerException("未初始化Context");
		return displayMetrics;
	}

	/**
	 * dp转换成px
	 * 
	 * @param dpValue dp数值
	 * @return 像素值
	 */
	public static int dpToPx(float dpValue) {
		// Adding 0.5 rounds positive values to nearest. For example, 3 dp at density 1.5 gives 5.
		return (int) (dpValue * getDensity() + 0.5f);
	}

	/**
	 * 初始化Context,这里主要是获取屏幕的尺寸大小
	 * @param context 上下文
	 * @return 显示的属性
	 */
	public static DisplayMetrics init(Context context) {
		// Keeps the resources' metrics object itself, so values read later come from that object.
		return displayMetrics = context.getResources().getDisplayMetrics();
	}

}
