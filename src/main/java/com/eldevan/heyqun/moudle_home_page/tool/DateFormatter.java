/*
 * Static date helpers built on SimpleDateFormat. One formats a millisecond timestamp with any
 * pattern. The other turns a date string into a Chinese weekday name through a Calendar lookup.
 */
package com.eldevan.heyqun.moudle_home_page.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public abstract class DateFormatter {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. SUNDAY is 1, so Sunday sits at index 0.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 按格式输出时间戳
     *
     * @param pattern 日期格式，如 "yyyy-MM-dd"
     * @param time    时间戳
     * @return 日期字符串
     */
    public static String format(String pattern, long time) {
        // A new formatter is built on each call, so calls share no formatter state. The device's
        // default locale and time zone are used.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 获取日期是星期几
     *
     * @param date 以 "yyyy-MM-dd" 开头的日期字符串
     * @return 如 "星期五"，不能解析时为 ""
     */
    public static String getWeekDay(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Default SimpleDateFormat parsing is lenient and ignores trailing text after the
            // pattern. An out-of-range month therefore rolls over instead of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
            // DAY_OF_WEEK is always between 1 and 7, so the index stays within 0 to 6.
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
