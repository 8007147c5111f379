/*
 * Builds the cells for a calendar strip that starts today, runs through the end of this month,
 * then continues into next month. Each getDays call rebuilds a 6x7 grid through buildDays,
 * recomputing year, month and today from the server time or the GMT+08:00 clock, and flattens the
 * filled cells row by row. In the two 30-days modes it also marks cells whose date text appears in
 * TeacherMyCourseRankActivity.timeBeans, so that shared static list must be loaded first.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.annotation.SuppressLint;

import com.eldevan.heyqun.WelcomeActivity;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.toolview.CalendarUtil;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMyCourseRankActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MonthCalendar {
    
    private int year, month, today;
    private DayCell days[][];
    /**
     * Only "30daysDialog" and "30daysHorizontal" trigger the course-date marking; any other value,
     * null included, leaves every cell unmarked.
     */
    private String mode;

    public MonthCalendar(String mode){
        this.mode=mode;
    }

    @SuppressLint("SimpleDateFormat")
    private DayCell[][] buildDays() {
        long time = WelcomeActivity.serverTime;
        String temp2;
        // A non-zero WelcomeActivity.serverTime wins over the device clock; both branches format
        // as unpadded yyyy-M-d so the split yields year, month and day as plain integers.
        if (time != 0) {
            temp2 = DateFormatter.format("yyyy-M-d", time);//将时间戳格式化为日期字符串
            String temp3[] = temp2.split("-");
            this.year = Integer.parseInt(temp3[0]);
            this.month = Integer.parseInt(temp3[1]);
            temp2 = temp3[2];
        } else {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String temp = dateFormat.format(calendar.getTime());// 将当前系统时间转换为其对应的东八区的时间
            String temp1[] = temp.split("-");
            this.year = Integer.parseInt(temp1[0]);
            this.month = Integer.parseInt(temp1[1]);
            temp2 = temp1[2];
        }
        this.today = Integer.parseInt(temp2);

        days = new DayCell[6][7];

        // 当月天数
        int d = CalendarUtil.getDaysInMonth(this.year, this.month);
        CalendarUtil.getDaysInMonth(this.year, this.month);
        // 今天所在的列
        int start = CalendarUtil.getCurrentWeekdayIndex();
        
        // 从今天开始遍历当月
        int dIndex = today;
        int nowMonth = month;
        int nowYear = year;
        // index counts grid slots from the start column to month end, offset included. Example: a
        // 31-day month, today 20 and start 3 give index 15 and point 2, the row where next-month
        // cells begin.
        int index = d - dIndex + 1 + start;
        int point = index / 7;
        String maxstr = d + "";// 当前的这个月的天数
        // index为今天到月底所占的格子数（含起始列的偏移）
        for (int i = 0; i < index; i++) {
            int tmp = i + start;
            int x = tmp % 7;//列数
            int y = tmp / 7;//行数
            String dstr = (dIndex + i) + "";
            // Because index includes the start offset, the last start iterations run past the
            // month's length and this check skips them, e.g. days 32 to 34 in the example above.
            if (Integer.parseInt(dstr) <= Integer.parseInt(maxstr)) {
                DayCell c = new DayCell();
                c.setYear(nowYear);
                c.setMonth(nowMonth);
                c.setDay(dIndex + i);
                // Builds zero-padded yyyy-MM-dd text, e.g. month 3 day 7 becomes year-03-07, so it
                // can equal the time strings in timeBeans exactly.
                if (nowMonth < 10) {
                    if (Integer.parseInt(dstr) > 9) {
                        dstr = nowYear + "" + "-" + "0" + nowMonth + "" + "-" + "";
                    } else {
                        dstr = nowYear + "" + "-" + "0" + nowMonth + "" + "-" + "0";
                    }

                    dstr = dstr + (dIndex + i) + "";
                } else if (Integer.parseInt(dstr) > 9) {
                    dstr = nowYear + "" + "-" + nowMonth + "" + "-" + "" + (dIndex + i);
                } else {
                    dstr = nowYear + "" + "-" + nowMonth + "" + "-" + "0" + (dIndex + i);
                }

                c.setDateText(dstr);
                days[y][x] = c;
            }
        }

        // 用下个月的日期补足28天
        nowMonth = month;
        nowYear = year;
        // December rolls over to January of the next year.
        nowMonth++;
        if (nowMonth > 12) {
            nowYear++;
            nowMonth = 1;
        }

        // 下个月共多少天
        d = CalendarUtil.getDaysInMonth(nowYear, nowMonth);
        // 下个月第一天为周几
        start = CalendarUtil.getFirstWeekdayOfNextMonth(nowYear, nowMonth);
        // 可以排下的天数
        int sub = 28 - index;// 当已排格子数达到28时sub<=0
        // sub is 28 minus index, 13 in the example; next-month cells continue from row point at
        // the column of that month's first weekday, numbered from day 1.
        if (sub > 0) {
            for (int i = 0; i < sub; i++) {
                int tmp = i + start;
                int x = tmp % 7;// 列
                int y = tmp / 7 + point;// 行
                DayCell c = new DayCell();
                c.setYear(nowYear);
                c.setMonth(nowMonth);
                c.setDay(i + 1);
                String dstr = "0";
                if (nowMonth < 10) {
                    if (i + 1 <= 9) {
                        dstr = nowYear + "" + "-" + "0" + nowMonth + "" + "-" + "0";
                    } else {
                        dstr = nowYear + "" + "-" + "0" + nowMonth + "" + "-" + "";
                    }
                } else if (i + 1 <= 9) {
                    dstr = nowYear + "" + "-" + nowMonth + "" + "-" + "0" + "";
                } else {
                    dstr = nowYear + "" + "-" + nowMonth + "" + "-" + "";
                }

                c.setDateText(dstr + (i + 1));
                days[y][x] = c;
            }
        }

        // 与课程排名中的日期匹配时，标记该日期并记录数量
        if ("30daysDialog".equals(mode)||"30daysHorizontal".equals(mode)) {
            if (TeacherMyCourseRankActivity.timeBeans.size() > 0) {
                for (int i = 0; i < days.length; i++) {
                    for (int j = 0; j < days[i].length; j++) {
                        if (days[i][j] != null) {
                            for (int k = 0; k < TeacherMyCourseRankActivity.timeBeans.size(); k++) {
                                // Plain string equality on the padded date text; a later matching
                                // bean overwrites the tag set by an earlier one.
                                if (days[i][j].getDateText().equals(TeacherMyCourseRankActivity.timeBeans.get(k).time)) {
                                    days[i][j].setClickable(true);
                                    days[i][j].setTag(TeacherMyCourseRankActivity.timeBeans.get(k).num);
                                }
                            }
                        }
                    }
                }
            }
        }
        return this.days;
    }
    
    public List<DayCell> getDays() {
        List<DayCell> res = new ArrayList<DayCell>();
        // Every call rebuilds the grid, so the list reflects the current date and timeBeans at
        // call time; null cells are dropped, leaving row-major order.
        DayCell[][] mCells = buildDays();
        for (int i = 0; i < mCells.length; i++) {
            for (int j = 0; j < mCells[i].length; j++) {
                if (mCells[i][j] != null) {
                    res.add(mCells[i][j]);
                }
            }
        }
        return res;
    }
    
    
}
