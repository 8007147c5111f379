package app.util;

import java.text.DecimalFormat;

/**
 * 数字格式化工具类
 */
public abstract class NumberFormatUtils {

	/**
	 * Decimal symbols follow the default locale. "0.00" always shows two places (1.5 gives
	 * "1.50"), while "0.##" drops trailing zeros (2.0 gives "2").
	 */
	public static final DecimalFormat	TWO_DECIMALS			= new DecimalFormat("0.00");	        //两位小数的格式
	public static final DecimalFormat	OPTIONAL_TWO_DECIMALS	= new DecimalFormat("0.##");	        //可选两位小数的格式
	public static final DecimalFormat	ONE_DECIMAL	= new DecimalFormat("0.#");	        //保留一位小数的格式

	/**
	 * 获取两位小数的字符串
	 * @param number 数字
	 * @return 字符串
	 */
	public static String formatTwoDecimals(Double number) {
		// A null number gives "" instead of throwing.
		if (number == null)
			return "";
		return TWO_DECIMALS.format(number);
	}
	
	/**
	 * 获取保留一位小数的字符串
	 * @param number 数字
	 * @return 字符串
	 */
	public static String formatOneDecimal(Double number) {
		if (number == null)
			return "";
		return ONE_DECIMAL.format(number);
	}
	
	/**
	 * 获取可选两位小数的字符串
	 * @param number 数字
	 * @return 字符串
	 */
	public static String formatOptionalDecimals(Double number){
		if (number == null)
			return "";
		return OPTIONAL_TWO_DECIMALS.format(number);
	}

}
