package com.eldevan.heyqun.module_mine.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates counted in days from today: full date, short date and weekday name.
 */
public class DateTool {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Calendar dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /** e.g. "2016-05-03" */
    public static String getDate(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dayFromToday(days).getTime());
    }

    /** e.g. "05-03" */
    public static String getShortDate(int days) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(dayFromToday(days).getTime());
    }

    /** The weekday, e.g. "周二". */
    public static String getWeek(int days) {
        return WEEKS[dayFromToday(days).get(Calendar.DAY_OF_WEEK) - 1];
    }
}
