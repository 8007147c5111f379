/*
 * Lets the user pick another class at the same store to move a booked course to. onCreate reads
 * the original order details from the "bundle" extra, then requests the month's dates that have
 * classes (type 0) and today's schedule (type 1). Tapping a calendar date asks for that date's
 * schedule, and onResult refills the list. Tapping a class whose status is 1 packs its details
 * into a second bundle and opens AdjustCoursePayActivity with both bundles.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter2.CourseScheduleAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.entity.VSetCourse;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.toolview.MonthDateView;
import com.eldevan.heyqun.moudle_pay.view.activity.AdjustCoursePayActivity;
import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdjustCourseActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>,
																		   AdapterView.OnItemClickListener {
	@ViewInject(R.id.backButton)
	private View                  backButton;
	@ViewInject(R.id.storeNameText)
	private TextView              storeNameText;
	@ViewInject(R.id.monthDateView)
	private MonthDateView         monthDateView;
	private RequestQueue          requestQueue;
	@ViewInject(R.id.courseList)
	private ScrollListView        courseList;
	// 课程排期Adapter
	private CourseScheduleAdapter courseAdapter;
	/**
	 * The adapter was built on this same list, so onResult mutates it in place instead of
	 * replacing it.
	 */
	private List<VSetCourse>      courses;
	/**
	 * Stays -1 when the intent carries no "bundle" extra.
	 */
	private int                   storeId = -1;
	private String                storeName;
	/**
	 * Passed on unchanged to the payment screen as "originalBundle".
	 */
	private Bundle                originalBundle;
	private long                  selectedCourseId;

	@Override
	public void onResult(Object data, int type) {
		if (type == 0) { //当月可调课日期
			// Each element is a numeric timestamp, formatted to "yyyy-MM-dd" so that markDates can
			// highlight it. An empty or null array leaves the current marks as they were.
			JsonArray array = (JsonArray) data;
			if (array != null && array.size() > 0) {
				List<String> times = new ArrayList<>();
				for (int i = 0; i < array.size(); i++) {
					String time = DateFormatter.format("yyyy-MM-dd", array.get(i).getAsLong());
					times.add(time);
				}
				monthDateView.markDates(times);
			}
		} else if (1 == type) { //某天的日程
			// This local list shadows the field; its contents are copied into the adapter's list.
			List<VSetCourse> courses = (List<VSetCourse>) data;

			if (courses != null && courses.size() > 0) {
				this.courses.clear();
				this.courses.addAll(courses);
				courseAdapter.notifyDataSetChanged();
			} else {
				// An empty or null schedule clears the previous day's classes before the toast, so
				// stale rows never stay visible.
				this.courses.clear();
				courseAdapter.notifyDataSetChanged();
				Toast.makeText(this, "今天无课可调", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coursetable_choice);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		originalBundle = getIntent().getBundleExtra("bundle");
		if (originalBundle != null) {
			originalBundle.getInt("orderId", -1);
			storeId = originalBundle.getInt("storeId", -1);
			storeName = originalBundle.getString("storeName", "");
			originalBundle.getString("courseName", "");
			originalBundle.getString("teacherName", "");
			originalBundle.getString("startTimeStr", "");
			originalBundle.getDouble("coursePrice", 0);
		}
		// Shows an empty string when the bundle lacks "storeName" or is missing.
		storeNameText.setText(storeName);
		courses = new ArrayList<>();
		courseAdapter = new CourseScheduleAdapter(this, courses);
		courseList.setAdapter(courseAdapter);

		//获取当月可调课日期
		ApiRequests.getDayStatusByCourse(requestQueue, storeId, this, 0);

		//获取同门店排期信息
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Today's date is formatted in the device's default time zone, in the same pattern used
		// for the calendar marks.
		ApiRequests.shiftCourse(requestQueue, today, storeId, this, 1);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only classes with status 1 can be chosen; taps on rows with any other status do nothing.
		int status = ((VSetCourse) courseAdapter.getItem(position)).getCourseStatus();

		if (1 == status) {
			selectedCourseId = ((VSetCourse) courseAdapter.getItem(position)).getId();
			// Highlights the chosen row before the payment screen opens.
			courseAdapter.setSelectedPosition(position);
			courseAdapter.notifyDataSetChanged();

			//目标课程信息
			Bundle bundle = new Bundle();
			String cname = ((VSetCourse) courseAdapter.getItem(position)).getName();
			String tname = ((VSetCourse) courseAdapter.getItem(position)).getNickname();
			Date startTime = ((VSetCourse) courseAdapter.getItem(position)).getStartTime();
			// Formats the start time with VCourse's shared startTimeFmt, so the text matches the
			// other course screens.
			String cshowTime = VCourse.startTimeFmt.format(startTime);
			double price = ((VSetCourse) courseAdapter.getItem(position)).getPrice();
			bundle.putString("desCourseName", cname);
			bundle.putString("desTeacherName", tname);
			bundle.putString("desStartTime", cshowTime);
			bundle.putDouble("desPrice", price);
			bundle.putLong("ctId", selectedCourseId);

			// The payment screen receives the source course as "originalBundle" and the target as
			// "desBundle", which holds the name, teacher, start time, price and the class id under
			// "ctId".
			Intent intent = new Intent(new Intent(this, AdjustCoursePayActivity.class));
			intent.putExtra("originalBundle", originalBundle);
			intent.putExtra("desBundle", bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		// The clicked day's text comes from the view's current bean and is sent with the same
		// storeId and type code 1 as the first load.
		monthDateView.setDateClick(new MonthDateView.OnDateClickListener() {
			@Override
			public void onDateClick() {
				ApiRequests
					.shiftCourse(requestQueue, monthDateView.getBean().getDateText(), storeId, AdjustCourseActivity.this, 1);
			}
		});
		courseList.setOnItemClickListener(this);
	}
}
