/*
 * Opens a date picker for one TextView and writes the chosen date into it. The constructor fixes
 * the context and target view; each show() call builds a fresh dialog starting on today, and the
 * shared listener formats the pick.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.eldevan.heyqun.R;

import java.util.Calendar;

public class DatePickerHelper {
    private Context context;
    private TextView dateView;
    
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so 1 is added; no padding is applied, e.g. month
            // index 2 and day 5 give year-3-5.
            String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            dateView.setText(date);
        }
    };
    
    public DatePickerHelper(Context context, TextView dateView) {
        this.context = context;
        this.dateView = dateView;
    }
    
    public void show() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog d = new DatePickerDialog(context, R.style.DatePickerDialogTheme, dateSetListener, year, month, day);
        DatePicker p = d.getDatePicker();
        p.setMinDate(1433088000000L);//最小时间（毫秒）
        p.setMaxDate(System.currentTimeMillis());//最大时间是当前时间
        d.show();
    }
}
