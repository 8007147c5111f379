/*
 * Builds a strip of date cells running from today to the end of the current month, then continues
 * with days of the following month until 28 grid slots are used. Each cell can be marked clickable
 * and given a count taken from StoreDetailActivity.storeJsonArrays. The constructor first runs
 * buildDays, which lays the cells into a 6x7 array, and then buildDayList, which flattens the
 * non-null cells in row order. getCount, getItem and getView all index that flat list, and
 * selectedPosition decides which row getView highlights.
 */
package com.eldevan.heyqun.adapter5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WelcomeActivity;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.toolview.CalendarUtil;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarAdapter extends BaseAdapter {
    /**
     * Holds the non-null cells of days in row-major order; adapter positions index this list, so
     * position 0 is today.
     */
    private List<DayCell> dayList;
    private Context context;
    /**
     * Six rows of seven columns; the slots before today and any slots left unfilled stay null.
     */
    private DayCell[][] days;
    /**
     * Today's year, month and day as numbers, set by buildDays.
     */
    private int year,month,today;
    /**
     * A value of -1 means nothing has been picked yet, and in that case getView highlights
     * position 0.
     */
    private int selectedPosition = -1;

    public CalendarAdapter(Context context) {
        this.context = context;
        // buildDays must run first, because buildDayList reads the days field that it fills.
        days = buildDays();
        dayList = buildDayList();
    }

    @SuppressLint("SimpleDateFormat")
    private DayCell[][] buildDays() {
        // A nonzero serverTime is used when present; otherwise the device clock is formatted in
        // GMT+8. The unpadded yyyy-M-d pattern splits on '-' into the year, month and day
        // integers.
        if (WelcomeActivity.serverTime != 0){
            String[] yearAndMon = DateFormatter.format("yyyy-M-d",WelcomeActivity.serverTime).split("-");
            this.year = Integer.parseInt(yearAndMon[0]);
            this.month = Integer.parseInt(yearAndMon[1]);
            this.today = Integer.parseInt(yearAndMon[2]);
        }else{
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-M-d");
            format2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String[] yearAndMon = (format2.format(calendar.getTime())).split("-");
            this.year = Integer.parseInt(yearAndMon[0]);
            this.month = Integer.parseInt(yearAndMon[1]);
            this.today = Integer.parseInt(yearAndMon[2]);
        }
        days = new DayCell[6][7];
        //计算这个月一共有多少天
        int daysOfMonth = CalendarUtil.getDaysInMonth(year, month);
        CalendarUtil.getFirstWeekdayOfMonth();
        // Serves as today's column, so the first cell lands at column cur_week of row 0.
        int cur_week = CalendarUtil.getCurrentWeekdayIndex();
        DayCell temp = null;
        int day = today;
        int cur_month = month;
        int cur_year = year;
        int days2;
        // Counts the slots from row 0, column 0 through the month's last day. Example: a 30-day
        // month with today the 20th and cur_week 3 gives 30-20+1+3 = 14.
        int nextDaysOfMonth2 = (daysOfMonth - today + 1 +cur_week);

        // Gives the number of full rows taken by the current month; 14 slots gives 2.
        int weeks_effective = nextDaysOfMonth2 / 7;
        String nextDayOfMoth = daysOfMonth+"";
        // The loop runs nextDaysOfMonth2 times, but only the first daysOfMonth-today+1 iterations
        // pass the days2 check. In the example, j from 0 to 10 fills the 20th to the 30th, from
        // row 0 column 3 through row 1 column 6.
        for (int j = 0; j<nextDaysOfMonth2; j++) {
            int dayOfWeek = (j+cur_week) % 7;
            int weekOfMonth = (j+cur_week) / 7;
            days2 = day + j;
            if(days2<=Integer.parseInt(nextDayOfMoth)) {
                temp = new DayCell();
                temp.setYear(cur_year);
                temp.setMonth(cur_month);
                temp.setDay(day + j);
                // Month and day are zero-padded into yyyy-MM-dd, the form that is compared with
                // storeJsonArrays entries by equals and cut by substring(5) in getView.
                if (cur_month < 10) {
                    if (day+j > 9) {
                        temp.setDateText((cur_year) + "-" + "0" + cur_month + "-" + (day + j) + "");
                    } else {
                        temp.setDateText((cur_year) + "-" + "0" + cur_month + "-" + "0" + (day + j) + "");

                    }
                } else {
                    if (day+j > 9) {
                        temp.setDateText((cur_year) + "-" + cur_month + "-" + (day + j));
                    } else {
                        temp.setDateText((cur_year) + "-" + cur_month + "-" + "0" + (day + j) + "");
                    }
                }
                days[weekOfMonth][dayOfWeek] = temp;

            }
        }
        // December wraps to January of the next year.
        int next_month = month+1;
        int next_year = year;
        if (next_month>12){
            next_month = 1;
            next_year++;
        }
        CalendarUtil.getDaysInMonth(next_year,next_month);
        int nextWeekday = CalendarUtil.getFirstWeekdayOfNextMonth(next_year,next_month);
        // fill the cells left over in the first four weeks with days of the next month
        int remainingCells = 28 - nextDaysOfMonth2;
        if (remainingCells > 0){
            for (int k = 0; k < remainingCells; k++) {
                int dayOfWeek = (k+nextWeekday) % 7;
                // Rows continue from weeks_effective, shifted by the column of the next month's
                // first weekday.
                int weekOfMonth = weeks_effective+(k+nextWeekday) / 7;
                DayCell temp2 = new DayCell();

                temp2.setYear(next_year);
                temp2.setMonth(next_month);
                temp2.setDay(k+1);
                if(next_month<10) {
                    if (k+1 <= 9) {
                        temp2.setDateText((next_year) + "-" + "0" + next_month + "-" + "0" + (k+1));
                    } else {
                        temp2.setDateText((next_year) + "-" + "0" + next_month + "-"  + "" + (k+1));
                    }
                }else {
                    if (k+1 <= 9) {
                        temp2.setDateText((next_year) +"-"+ next_month + "-" + "0" + (k+1));
                    } else {
                        temp2.setDateText((next_year) +"-"+ next_month + "-"  + "" + (k+1));
                    }
                }
                days[weekOfMonth][dayOfWeek] = temp2;
            }
        }

        // A filled cell whose date text equals element 0 of a storeJsonArrays entry becomes
        // clickable and takes element 1 as its tag; if several entries match, the last one wins.
        for (int a = 0; a < days.length; a++) {
            for (int b = 0; b < days[a].length; b++) {
                if (days[a][b] != null) {
                    for (int c = 0; c < StoreDetailActivity.storeJsonArrays.size(); c++) {
                        if (days[a][b].getDateText().equals(StoreDetailActivity.storeJsonArrays.get(c).get(0).getAsString())) {
                            days[a][b].setClickable(true);
                            days[a][b].setTag(StoreDetailActivity.storeJsonArrays.get(c).get(1).getAsInt());
                        }
                    }
                }
            }
        }
        return days;
    }

    private List<DayCell> buildDayList() {
        List<DayCell> list = new ArrayList<DayCell>();
        for (int i = 0; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                if (days[i][j] != null) {
                    list.add(days[i][j]);
                }
            }
        }
        return list;
    }


    /**
     * Only stores the index; the highlight moves on the next getView call, so the list must be
     * redrawn before it shows.
     */
    public int setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this.selectedPosition;
    }

    @Override
    public int getCount() {
        return dayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is replaced, so no styling carries
        // over from an earlier row.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_date_calendar,parent,false);
        TextView date = (TextView) convertView.findViewById(R.id.tv_date);
        TextView week = (TextView) convertView.findViewById(R.id.tv_week);
        TextView left = (TextView) convertView.findViewById(R.id.tv_left);
        View border = convertView.findViewById(R.id.border_bottom);
        week.setText(DateFormatter.getWeekDay(dayList.get(position).getDateText()));
        // substring(5) drops the four-digit year and its dash, leaving the MM-dd part.
        date.setText(dayList.get(position).getDateText().substring(5,dayList.get(position).getDateText().length()));
        // A positive tag is shown as the remaining-lesson count; zero or less shows the no-class
        // text.
        if (dayList.get(position).getTag() > 0)
            left.setText("剩余" + dayList.get(position).getTag()+"节");
        else
            left.setText("无课");
        // Position 0 is highlighted while selectedPosition is -1; otherwise only the selected
        // position is highlighted.
        if(this.selectedPosition ==-1 && position ==0 || this.selectedPosition != -1 && this.selectedPosition == position) {
            date.setTextColor(context.getResources().getColor(R.color.numeral));
            left.setTextColor(context.getResources().getColor(R.color.numeral));
            week.setTextColor(context.getResources().getColor(R.color.numeral));
            border.setBackgroundColor(context.getResources().getColor(R.color.numeral));
        }else{
            // Unselected rows with a positive tag use the primary text color and the rest use
            // grey; both keep the blue bottom border.
            if (dayList.get(position).getTag() > 0) {
                date.setTextColor(context.getResources().getColor(R.color.textPrimary));
                left.setTextColor(context.getResources().getColor(R.color.textPrimary));
                week.setTextColor(context.getResources().getColor(R.color.textPrimary));
                border.setBackgroundColor(context.getResources().getColor(R.color.textIosBlue));
            } else {
                date.setTextColor(context.getResources().getColor(R.color.common_text_color_999));
                left.setTextColor(context.getResources().getColor(R.color.common_text_color_999));
                week.setTextColor(context.getResources().getColor(R.color.common_text_color_999));
                border.setBackgroundColor(context.getResources().getColor(R.color.textIosBlue));
            }
        }
        return convertView;
    }
}
