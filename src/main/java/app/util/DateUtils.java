package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public abstract class DateUtils {

	/**
	 * SimpleDateFormat is not thread-safe, so each use in this class locks on the format instance.
	 * Direct users of these fields should do the same.
	 */
	public static final DateFormat	DATE_FORMAT			= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());	                            // 日期格式
	public static final DateFormat	MONTH_DAY_FORMAT	= new SimpleDateFormat("MM-dd", Locale.getDefault());		                            // 月日格式
	public static final DateFormat	DATE_TIME_FORMAT	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());	                    // 日期时间格式
	public static final DateFormat	TIME_FORMAT			= new SimpleDateFormat("HH:mm:ss", Locale.getDefault());	                            // 时间格式
	public static final DateFormat	HOUR_MINUTE_FORMAT			= new SimpleDateFormat("HH:mm", Locale.getDefault());	                        // 时:分格式
	public static final DateFormat	MINUTE_FORMAT		= new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());	                    // 日期小时格式

	/**
	 * 格式化日期
	 * 
	 * @param date 日期
	 * @param format 日期格式
	 * @return 格式化后的字符串
	 */
	public static String format(DateFormat format, Date date) {
		// A null date gives "" instead of throwing.
		if (date == null)
			return "";
		synchronized (format) {
			return format.format(date);
		}
	}

	/**
	 * 格式化日期
	 * 
	 * @param date 日期
	 * @return 日期字符串
	 */
	public static String format(Date date) {
		return format(DATE_FORMAT, date);
	}

	/**
	 * 将日期字符串解析成时间
	 * 
	 * @param dateTime 日期字符串
	 * @return 日期对象
	 * @throws ParseException
	 */
	public static Date parse(String dateTime) throws ParseException {
		if (dateTime == null)
			return null;
		// Digit-only input is taken as epoch milliseconds before any pattern is tried, so
		// "12345678" is a timestamp, not a time. Otherwise the pattern is chosen by length alone:
		// 19, 16, 10, 8 or 5 chars.
		try {
			return new Date(Long.parseLong(dateTime));// 时间戳的情况
		} catch (NumberFormatException e) {
			// 普通日期时间格式的情况
			if (dateTime.length() == 19) {
				synchronized (DATE_TIME_FORMAT) {
					return DATE_TIME_FORMAT.parse(dateTime);// 日期时间的情况
				}
			} else if (dateTime.length() == 16) {
				synchronized (MINUTE_FORMAT) {
					return MINUTE_FORMAT.parse(dateTime);// 日期小时的情况
				}
			} else if (dateTime.length() == 10) {
				synchronized (DATE_FORMAT) {
					return DATE_FORMAT.parse(dateTime);// 日期的情况
				}
			} else if (dateTime.length() == 8) {
				synchronized (TIME_FORMAT) {
					// Time-only results carry the formatter's default day, not today.
					return TIME_FORMAT.parse(dateTime);// 时间的情况
				}
			} else if(dateTime.length() == 5){
				synchronized (HOUR_MINUTE_FORMAT) {
					return HOUR_MINUTE_FORMAT.parse(dateTime);// 时:分的情况
				}
			}else
				throw new ParseException("不能解析的日期: \"" + dateTime + "\"", 0);
		}
	}

	/**
	 * 获取日期时间格式字符串
	 * @param date 日期
	 * @return 日期字符串
	 */
	public static String formatDateTime(Date date) {
		return format(DATE_TIME_FORMAT, date);
	}

	/**
	 * 获取月日格式字符串
	 * @param date 日期
	 * @return 日期字符串
	 */
	public static String formatMonthDay(Date date) {
		return format(MONTH_DAY_FORMAT, date);
	}

	/**
	 * 是否是今天
	 * @param time 时间戳
	 * @return 是否是今天
	 */
	public static boolean isToday(long time) {
		return isSameDay(System.currentTimeMillis(), time);
	}
	
	/**
	 * 是否是今天
	 * @param date 日期
	 * @return 是否是今天
	 */
	public static boolean isToday(Date date) {
		return date != null ? isToday(date.getTime()) : false;
	}

	/**
	 * 是否是相同日期
	 * @param time1 时间戳1
	 * @param time2 时间戳2
	 * @return 两个时间是否是相同日期
	 */
	public static boolean isSameDay(long time1, long time2) {
		long startDate = startOfDay(time1);
		// The day is the half-open range from start to start + 24 h, so the next midnight itself
		// does not count.
		return time2 >= startDate && time2 < startDate + 24 * 3600 * 1000L;
	}

	/**
	 * 是否是明天
	 * @param time 时间戳
	 * @return 是否是明天
	 */
	public static boolean isTomorrow(long time) {
		// Tomorrow is taken as now plus a fixed 24 hours, not as a calendar step.
		return isSameDay(System.currentTimeMillis() + 24 * 3600 * 1000L, time);
	}

	/**
	 * 是否是明天
	 * @param date 日期
	 * @return 是否是明天
	 */
	public static boolean isTomorrow(Date date) {
		return date != null ? isTomorrow(date.getTime()) : false;
	}

	/**
	 * 是否是昨天
	 * @param time 时间戳
	 * @return 是否是昨天
	 */
	public static boolean isYesterday(long time) {
		return isSameDay(System.currentTimeMillis() - 24 * 3600 * 1000L, time);
	}

	/**
	 * 是否是昨天
	 * @param date 日期
	 * @return 是否是昨天
	 */
	public static boolean isYesterday(Date date) {
		return date != null ? isYesterday(date.getTime()) : false;
	}

	/**
	 * 获取指定时间戳 当天0:00的时间
	 * 
	 * @param time 时间戳
	 * @return 当天0:00的时间戳
	 */
	public static long startOfDay(long time) {
		// 按默认时区的本地时间除去不足1天的部分
		long offset = TimeZone.getDefault().getRawOffset();
		// The raw offset ignores daylight saving. For example, at UTC+8 the offset is 28,800,000
		// ms, and time 0 gives -28,800,000, which is local midnight.
		return time - (time + offset) % (24 * 3600 * 1000L);
	}
	
	/**
	 * 获取日期时分格式字符串
	 * @param date 日期
	 * @return 日期字符串
	 */
	public static String formatMinute(Date date){
		return format(MINUTE_FORMAT, date);
	}
	
	/**
	 * 获取小时时间
	 * @param date 日期
	 * @return 日期字符串
	 */
	public static String formatHourMinute(Date date){
		return format(HOUR_MINUTE_FORMAT, date);
	}

}
