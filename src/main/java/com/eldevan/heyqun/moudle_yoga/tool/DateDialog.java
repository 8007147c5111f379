/*
 * storeId and storeName survive recreation through the instance-state bundle, because the
 * framework rebuilds fragments with the no-argument constructor. onCreateView builds the calendar
 * and then requests the store's course times with this dialog as callback. onResult passes the
 * returned arrays to the calendar to mark. A date click reads the calendar's current bean index,
 * hands it to the host activity and closes the dialog.
 */
package com.eldevan.heyqun.moudle_yoga.tool;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.toolview.MonthDateView;
import com.google.gson.JsonArray;

import java.util.List;

import app.http.callback.DataCallback;

/**
 * A store's course days on a calendar. Days with courses can be picked; the pick goes to the host
 * activity as the day's index in the same 28-day grid that the store's date strip shows.
 */
@SuppressLint("ValidFragment")
public class DateDialog extends DialogFragment implements DataCallback<Object> {

	public interface OnDaySelectedListener {
		void onDaySelected(int position);
	}

	private int storeId;
	private String storeName;
	private MonthDateView calendarView;

	/**
	 * Used on recreation; the fields then come from the saved bundle in onCreate.
	 */
	public DateDialog() {
	}

	/**
	 * Values passed here reach a recreated instance only through onSaveInstanceState and onCreate.
	 */
	public DateDialog(int storeId, String storeName) {
		this.storeId = storeId;
		this.storeName = storeName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			storeId = savedInstanceState.getInt("storeId");
			storeName = savedInstanceState.getString("storeName");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("storeId", storeId);
		outState.putString("storeName", storeName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data, int requestCode) {
		// calendarView is already set, because the request that leads here is sent from
		// onCreateView only after it is assigned.
		calendarView.markDatesFromJson((List<JsonArray>) data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Has to run before the dialog's content is shown; the store name in dialog_titleTV then
		// serves as the only heading.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.yoga_dialog_course_date, container, false);
		((TextView) rootView.findViewById(R.id.dialog_titleTV)).setText(storeName);
		calendarView = (MonthDateView) rootView.findViewById(R.id.monthDateView);
		// The host activity must implement OnDaySelectedListener, or the cast in the click handler
		// throws ClassCastException.
		calendarView.setDateClick(new MonthDateView.OnDateClickListener() {
			@Override
			public void onDateClick() {
				((OnDaySelectedListener) getActivity()).onDaySelected(calendarView.getBean().getIndex());
				dismiss();
			}
		});
		// requestCode 0 is passed; onResult does not read it, since this is the only request sent.
		ApiRequests.getCourseTimeByStore(AppHelper.getRequestQueue(getActivity()), storeId, this, 0);
		return rootView;
	}
}
