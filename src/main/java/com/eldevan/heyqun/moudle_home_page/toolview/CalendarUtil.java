/*
 * Weekday and month-length helpers for the calendar grid. The three weekday methods read the
 * device clock in the GMT+08:00 zone and map Calendar's Sunday-to-Saturday constants to 0 through
 * 6, so Sunday is 0 and Saturday is 6. getDaysInMonth takes a 1-based month with its year and
 * applies the Gregorian leap rule.
 */
package com.eldevan.heyqun.moudle_home_page.toolview;

import android.annotation.SuppressLint;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtil {

	/** 
	 * 获取当前日期是星期几<br> 
	 *  
	 * @return 当前日期是星期几 
	 */ 
	@SuppressLint("SimpleDateFormat")
	public static int getCurrentWeekdayIndex() { 
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")); 
		int w = 0; 
		// Calendar.SUNDAY through SATURDAY are 1 through 7, so these branches together yield
		// DAY_OF_WEEK minus one.
		if (Calendar.MONDAY == cal.get(Calendar.DAY_OF_WEEK)) {
		    w = 1;
        }
		if (Calendar.TUESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
		    w = 2;
		}
		
		if (Calendar.WEDNESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 3;
		}
		
		if (Calendar.THURSDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 4;
		}
		if (Calendar.FRIDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 5;
		}
		if (Calendar.SATURDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 6;
		}
		if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 0;
		}
		return w; 
	} 
	
	@SuppressLint("SimpleDateFormat")
	public static int getFirstWeekdayOfNextMonth(int nexty,int nextm){
		
		int wMonth = 0;
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		// Adding a month clamps the day to the new month's length, for example the 31st before a
		// 30-day month becomes the 30th; the next line then moves it to day 1.
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
		
		if (Calendar.MONDAY == cal.get(Calendar.DAY_OF_WEEK)) {
		    wMonth = 1;
        }
		if (Calendar.TUESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
		    wMonth = 2;
		}
		
		if (Calendar.WEDNESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			wMonth = 3;
		}
		
		if (Calendar.THURSDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			wMonth = 4;
		}
		if (Calendar.FRIDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			wMonth = 5;
		}
		if (Calendar.SATURDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			wMonth = 6;
		}
		if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			wMonth = 0;
		}
		return wMonth;
	}

	@SuppressLint("SimpleDateFormat")
	public static int getFirstWeekdayOfMonth() { 
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")); 
		// Day 1 of the current month in GMT+08:00; the branches below return that day's weekday
		// index.
		cal.set(Calendar.DAY_OF_MONTH, 1); 
		
		int w = 0;
		if (Calendar.MONDAY == cal.get(Calendar.DAY_OF_WEEK)) {
		    w = 1;
		}
		if (Calendar.TUESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
		    w = 2;
		}
		
		if (Calendar.WEDNESDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 3;
		}
		
		if (Calendar.THURSDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 4;
		}
		if (Calendar.FRIDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 5;
		}
		if (Calendar.SATURDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 6;
		}
		if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
			w = 0;
		}
		return w; 
	} 
	
	/** 
	 * 获取月份天数<br> 
	 *  
	 * @param year 年份
	 * @param	month	月份
	 * @return 月份天数 
	 */ 
	public static int getDaysInMonth(int year, int month) { 
		// Stays 0 for any month outside 1 to 12, so callers get 0 days rather than an exception.
		int days = 0; 
		switch (month) { 
		case 1: 
		case 3: 
		case 5: 
		case 7: 
		case 8: 
		case 10: 
		case 12: days = 31; 
		break; 
		// A year divisible by 100 but not by 400 gets 28 days, while one divisible by 400 gets 29.
		case 2: 
			// 闰年2月29天
			days = ((year % 4 == 0 && year % 100 != 0) || (year % 400) == 0) ? 29 : 28; 
			break; 
		case 4: 
		case 6: 
		case 9: 
		case 11: days = 30; 
		break; 
		} 
		
		return days; 
	}
	
}
