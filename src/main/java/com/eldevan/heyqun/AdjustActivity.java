/*
 * Lets a logged-in user move an existing order to another course session by picking a date, a
 * course address and then an available course. onCreate reads the serialized order from the intent
 * and seeds the address from it. It then requests the addresses for the order's course (tag 1) and
 * sets the date to today. Changing the date or the address clears the chosen course and the loaded
 * course list, so the course tab requests courses (tag 2) again for the current date and address.
 * Confirm sends the shift request (tag 3) with the order and course ids, and onResult dispatches
 * the three responses by tag.
 */
package com.eldevan.heyqun;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.view.adapter.BindingListAdapter;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.entity.VSetCourse;

import java.util.Calendar;
import java.util.List;

public class AdjustActivity extends LoginRequiredActivity implements View.OnClickListener,
	DataCallback<Object>, DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener,
	PopupWindow.OnDismissListener, BindingListAdapter.ListViewBinder<VSetCourse>,
	AdapterView.OnItemClickListener {

	@ViewInject(R.id.back_button)
	private View backButton;
	@ViewInject(R.id.confirm_button)
	private View confirmButton;
	@ViewInject(R.id.adjust_date_button)
	private View dateButton;
	@ViewInject(R.id.adjust_input_date)
	private TextView dateText;
	@ViewInject(R.id.adjust_address_button)
	private View addressButton;
	@ViewInject(R.id.adjust_input_address)
	private TextView addressText;
	@ViewInject(R.id.adjust_course_button)
	private View courseButton;
	@ViewInject(R.id.adjust_input_course)
	private TextView courseText;
	@ViewInject(R.id.shade_view)
	private View shadeView;
	private DatePickerDialog datePickerDialog;
	private AlertDialog addressDialog;
	private PopupWindow coursePopup;
	private BindingListAdapter<CourseAddress> addressAdapter;
	private BindingListAdapter<VSetCourse> courseAdapter;

	/**
	 * Set from the order in onCreate and replaced by selectAddress; courses are fetched only while
	 * it is non-null.
	 */
	private Long addressId;
	private long orderId;
	/**
	 * Null means no course is chosen, and confirm then refuses to submit.
	 */
	private Long courseId;

	/**
	 * The row highlighted in the popup, or -1 for none. It is kept apart from courseId, so
	 * cancelling the popup leaves the chosen course unchanged.
	 */
	private int selectedIndex;
	private RequestQueue requestQueue;

	/**
	 * Formats the date as year-MM-dd with zero padding. The month arrives zero-based, as Calendar
	 * and DatePicker give it, so month 2 and day 5 end in -03-05.
	 */
	private void updateDate(int year, int month, int day) {
		StringBuffer sb = new StringBuffer();

		sb.append(year);
		sb.append('-');

		month += 1;
		if (month < 10) {
			sb.append("0");
		}

		sb.append(month);
		sb.append('-');

		if (day < 10) {
			sb.append("0");
		}

		sb.append(day);

		String date = sb.toString();
		// Only a real change resets the course; picking the same day again keeps the chosen course
		// and the loaded list.
		if (!date.equals(dateText.getText().toString())) {

			dateText.setText(sb);
			// 清空表单数据
			this.selectCourse(null);
			// An empty list makes the next course-tab tap fetch courses for the new date.
			courseAdapter.clearItems();
		}
	}

	/**
	 * Activates only the button passed in and deactivates the other two.
	 */
	private void highlightTab(View view) {
		dateButton.setActivated(dateButton.equals(view));
		addressButton.setActivated(addressButton.equals(view));
		courseButton.setActivated(courseButton.equals(view));
	}

	private void selectAddress(CourseAddress address) {
		// A new address invalidates any course chosen for the old one, so the course and the list
		// are cleared as in updateDate.
		if (addressId != address.getId()) {
			addressText.setText(address.getAddrDetail());
			addressId = address.getId();

			// 清空表单数据
			this.selectCourse(null);
			courseAdapter.clearItems();
		}
	}

	private void selectCourse(VSetCourse course) {
		if (course == null) {
			courseId = null;
			courseText.setText("");
		} else {
			courseId = course.getId();
			courseText.setText(course.getFormatAdjust());
		}
	}

	@Override
	public View bind(View view, VSetCourse course, int position, int layout) {
		// Only rows with status 1 are enabled. The activated row follows selectedIndex, so
		// notifyDataSetChanged redraws the highlight.
		view.setEnabled(course.getStatus() == 1);
		view.setActivated(this.selectedIndex == position);
		return view;
	}

	@Override
	public void onResult(Object result, int requestTag) {
		// The lists are appended, not replaced, which is why the course list is cleared before it
		// is reloaded.
		if (1 == requestTag) {
			addressAdapter.addAll((List<CourseAddress>) result);
		} else if (2 == requestTag) {
			courseAdapter.addAll((List<VSetCourse>) result);
		} else if (3 == requestTag) {
			final Result r = (Result) result;
			if (r.isSuccess()) {
				Toast.makeText(this, "调课成功", Toast.LENGTH_LONG).show();
				// Hands the starting intent back with RESULT_OK before closing.
				setResult(RESULT_OK, getIntent());
				finish();
			} else {
				Toast.makeText(this, r.getResultDesc(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// 地址选择确认
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row index; the negative button passes a negative value, which only
		// dismisses.
		if (which > -1) {
			CourseAddress address = addressAdapter.getItem(which);
			this.selectAddress(address);
		}

		addressDialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (backButton.equals(view)) {
			this.finish();
		} else if (confirmButton.equals(view)) {

			if (courseId == null) {
				Toast.makeText(this, "请选择课程", Toast.LENGTH_SHORT).show();
			} else {
				ApiRequests.doShiftCourse(requestQueue, orderId, courseId, this, 3);
			}
		} else if (dateButton.equals(view)) {
			// 时间选择
			highlightTab(dateButton);

			datePickerDialog.show();
		} else if (addressButton.equals(view)) {
			// 地址选择
			highlightTab(addressButton);

			addressDialog.show();
		} else if (courseButton.equals(view)) {
			// 课程选择
			highlightTab(courseButton);

			// Fetches only when an address is set and no courses are loaded, so reopening the tab
			// reuses the list until the date or address changes.
			if (addressId != null && courseAdapter.isEmpty()) {
				// 加载可用课程
				String classTime = dateText.getText().toString();
				if (!"".equals(classTime)) {
					// Clears the old highlight before the new list arrives.
					selectedIndex = -1;
					ApiRequests.shiftCourse(requestQueue, classTime, addressId, this,
							2);
				}
			}

			// The shade stays visible until onDismiss hides it when the popup closes.
			shadeView.setVisibility(View.VISIBLE);
			coursePopup.showAsDropDown(dateButton);
		} else if (view.getId() == R.id.confirm_button) {
			// 课程选择弹窗中的确认
			coursePopup.dismiss();

			// With no highlighted row, the previously chosen course stays.
			if (selectedIndex != -1) {
				VSetCourse course = courseAdapter.get(selectedIndex);
				selectCourse(course);
			}
		} else if (view.getId() == R.id.cancel_button) {
			// 取消
			coursePopup.dismiss();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adjust_activity);

		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);

		final Intent intent = getIntent();
		// The order must be present: it supplies the address id, order id, course id and address
		// text.
		VMyOrder order = (VMyOrder) intent.getSerializableExtra("order");

		addressId = order.getCaId();
		orderId = order.getId();

		addressText.setText(order.getAddrDetail());

		// 上课地点列表
		addressAdapter = new BindingListAdapter<CourseAddress>(this, R.layout.context_list_item);
		addressAdapter.setBinding(R.id.class, "addrDetail");

		// 课程列表
		courseAdapter = new BindingListAdapter<VSetCourse>(this, R.layout.adjust_list_item, this);
		courseAdapter.setBinding(R.id.class, "formatAdjust");

		// 数据加载
		ApiRequests.getAddressByCourse(requestQueue, order.getCourseId(), this,
				1);

		// 创建时间选择对话框
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// This may clear the course list, so it has to run after courseAdapter is created.
		this.updateDate(year, month, day);

		datePickerDialog = new DatePickerDialog(this, this, year, month, day);
		// Days before the current moment cannot be picked.
		datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

		// 创建上课地点选择对话框
		addressDialog = new AlertDialog.Builder(this).setTitle(R.string.add_class_input_address)
				.setSingleChoiceItems(addressAdapter, -1, this)
				.setNegativeButton("取消", this).create();

		// 创建课程选择弹窗
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.adjust_popup_window, null);

		coursePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		coursePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
		coursePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		coursePopup.setOnDismissListener(this);

		ListView listView = (ListView) view.findViewById(R.id.address_list);
		listView.setAdapter(courseAdapter);
		listView.setOnItemClickListener(this);

		view.findViewById(R.id.confirm_button).setOnClickListener(this);
		view.findViewById(R.id.cancel_button).setOnClickListener(this);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		addressButton.setOnClickListener(this);
		courseButton.setOnClickListener(this);

		this.highlightTab(dateButton);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		this.updateDate(year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onDismiss() {
		shadeView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the already highlighted row, or on rows whose status is not 1, change nothing.
		if (selectedIndex != position) {
			VSetCourse course = courseAdapter.get(position);
			if (course.getStatus() == 1) {
				selectedIndex = position;
				courseAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cancels pending queue requests tagged with this activity once it is no longer visible.
		requestQueue.cancelAll(this);
	}
}
