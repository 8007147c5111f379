/*
 * Shows today's courses at one store in a pager page. createView inflates the list and empty view,
 * then calls fillData. fillData sends a single getCourseByTimeAndStore request for today's date.
 * onResult fills courseAdapter and shows the empty view when there are no courses. The adapter
 * calls back into onBindItem for each row.
 */
package com.eldevan.heyqun.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.fw.widget.PagerDelegateAdapter;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.http.callback.DataCallback;
import app.util.DateUtils;
import app.util.NumberFormatUtils;

/**
 * Store course page: today's courses at the store (/index/getCourseByTimeAndStore).
 */
public class StoreCoursePage extends PagerDelegateAdapter.PageDelegate implements
		DataCallback<Object>, ListAdapter.Listener<CourseListBean> {
	private RequestQueue rQueue;
	private ImageLoader imageLoader;
	private CourseAddress store;
	/**
	 * Rows use course_list_lv_item_normal and are bound by this page's onBindItem.
	 */
	private ListAdapter<CourseListBean> courseAdapter;
	private View emptyView;
	/**
	 * Set before the request is sent, so later fillData calls never request again.
	 */
	private boolean loaded;

	public StoreCoursePage(Context context, RequestQueue rQueue, ImageLoader imageLoader,
			CourseAddress store) {
		super(context);
		this.rQueue = rQueue;
		this.imageLoader = imageLoader;
		this.store = store;
		// The adapter exists before any view, so a result can only be shown once createView has
		// set emptyView.
		courseAdapter = new ListAdapter<CourseListBean>(context, R.layout.course_list_lv_item_normal, this);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.store_classes_page, parent, false);
		((ListView) view.findViewById(R.id.course_list)).setAdapter(courseAdapter);
		// onResult uses this without a null check, so the request is only sent after this is
		// assigned.
		emptyView = view.findViewById(R.id.course_empty);
		// Any fillData call that came before the view existed did nothing, so the first load
		// starts here.
		fillData();
		return view;
	}

	@Override
	public void fillData() {
		// Two things are checked: no request has been sent, and the view has been created.
		if (!loaded && emptyView != null) {
			loaded = true;
			Calendar ca = Calendar.getInstance();
			// The date has no zero padding, so 5 March 2024 is sent as "2024-3-5".
			String today = ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1) + "-" + ca.get(Calendar.DATE);
			// The address id wins when present; otherwise the store's own id is used, and it is
			// passed on as an int.
			Long storeId = store.getAddrId() != null ? store.getAddrId() : store.getId();
			ApiRequests.getCourseByTimeAndStore(rQueue, today, storeId.intValue(), this, 0);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data, int tag) {
		// The data is assumed to be a list of CourseListBean.
		List<CourseListBean> courses = (List<CourseListBean>) data;
		courseAdapter.replace(courses);
		// An empty list shows the empty view and a non-empty one hides it.
		emptyView.setVisibility(courseAdapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Course times are used as epoch milliseconds, and the time line is built as start, "-", end.
	 * The price is shown with two decimals.
	 */
	@Override
	public View onBindItem(View view, CourseListBean course, int position, int code) {
		((NetworkImageView) view.findViewById(R.id.course_img)).setImageUrl(
				ApiRequests.toAbsoluteUrl(course.getImg()), imageLoader);
		((TextView) view.findViewById(R.id.course_title)).setText(course.getTitle());
		((TextView) view.findViewById(R.id.course_time)).setText(
				DateUtils.format(DateUtils.HOUR_MINUTE_FORMAT, new Date(course.getStartTime())) + "-"
						+ DateUtils.format(DateUtils.HOUR_MINUTE_FORMAT, new Date(course.getEndTime())));
		((TextView) view.findViewById(R.id.course_teacher)).setText(course.getName());
		((TextView) view.findViewById(R.id.course_price)).setText(
				NumberFormatUtils.formatTwoDecimals(course.getPrice()));
		return view;
	}
}
