/*
 * Shows a dialog with a month calendar, titled with the current year and month taken from server
 * time. On creation it requests the teacher's course times and passes the returned list to the
 * calendar view through onResult. A click on a date reports the clicked bean's index to the
 * hosting activity, then closes the dialog after a short delay. The two nested interfaces declare
 * callback shapes for a selected index and for loaded course times.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WelcomeActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.toolview.MonthDateView;
import com.eldevan.heyqun.moudle_my.entity.TeacherTimeBean;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMyCourseRankActivity;

import java.util.List;

import app.http.callback.DataCallback;

/**
 * 选择月的弹框
 */
public class MonthPickerDialog extends DialogFragment implements DataCallback<Object> {

	private MonthDateView  calendarView;
	private TextView titleView;
	private View rootView;
	private RequestQueue requestQueue;
	
	/**
	 * Receives the response to request code 0 from onCreateView. The data must be a list of
	 * TeacherTimeBean, and it is handed straight to the calendar.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data, int requestCode) {
		List<TeacherTimeBean> timeBeans = (List<TeacherTimeBean>) data;
		calendarView.onTimeBeansLoaded(timeBeans);
	}

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The month comes from server time, not from the device clock. Splitting on "-" gives the
		// year, month and day parts. parseInt drops a leading zero, so a month part of "03"
		// becomes 3 in the title.
		String todayStr = DateFormatter.format("yyyy-MM-dd", WelcomeActivity.serverTime);
		String[] today = todayStr.split("-");
		int todayYear = Integer.parseInt(today[0]);
		int todayMonth = Integer.parseInt(today[1]);
		@SuppressWarnings("unused")
		int todayDay = Integer.parseInt(today[2]);
		
		requestQueue = AppHelper.getRequestQueue(getActivity());
		
		HeyqunApi.getTeacherCourseTimes(requestQueue, this, 0);
		
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Inflated with no parent, so layout params on the layout's root are ignored, which is
		// what the lint suppression covers.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_month_picker, null, false);
		calendarView = (MonthDateView)rootView.findViewById(R.id.month_date_view);
		titleView = (TextView)rootView.findViewById(R.id.cal_month_and_year);
    	calendarView.setDateClick(new MonthDateView.OnDateClickListener() {
    		
			// Sends the clicked bean's index to the host by casting it to
			// TeacherMyCourseRankActivity. This dialog can therefore only be shown from that
			// screen, or the cast fails.
			@Override
			public void onDateClick() {
				
				for (int i = 0; i < 100; i++) {
					System.out.println("日历点击----》" + calendarView.getBean().getIndex());
				}
				
				((TeacherMyCourseRankActivity)getActivity()).onDateSelected(calendarView.getBean().getIndex());
				
				// Dismissal is posted 618 ms later through a Handler created here, and is skipped
				// while the fragment is hidden.
				if (!isHidden()) {
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							dismiss();
						}
					}, 618);
				}
			}
		});
    	titleView.setText(todayYear + "年-" + todayMonth + "月份");
		return rootView;
	}

	/**
	 * 日历点击回调
	 */
	public interface DateClickListener {
		/**
		 * Receives the calendar index the user picked.
		 */
		void onDateSelected(int date);
	}
	
	/**
	 * 获取所有课程时间
	 */
	public interface TimeBeansCallback {
		/**
		 * Receives the full list of course times once loaded.
		 */
		void onTimeBeansLoaded(List<TeacherTimeBean> timeBeans);
	}
}
