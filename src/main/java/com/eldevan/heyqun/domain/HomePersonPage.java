/*
 * Shows a paged list of courses near a location and narrows it with four filter tabs: address,
 * time, course kind and teacher. Clicks on the tabs in `filter` open one shared PopupWindow, which
 * shows one of its four layers and hides the other three. Picking an entry updates a piece of
 * filter state (`stime`, `timecycle`, `title`, `teachers`) and starts a pull-down refresh, which
 * calls `requestList` with that state. An address entry calls `changeLocation` instead. The popup
 * must be created before any layer field is touched, and each layer's adapter is built the first
 * time that layer opens.
 */
package com.eldevan.heyqun.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.util.DateUtils;
import com.eldevan.fw.volley.TextListener;
import com.eldevan.fw.widget.GroupClickListener;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.heyqun.Const;
import com.eldevan.heyqun.CourseActivity;
import com.eldevan.heyqun.LoginActivity;
import com.eldevan.heyqun.OrderingActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Channel;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.http.HttpUtils;

import java.util.Calendar;
import java.util.List;

public class HomePersonPage extends HomePage implements ListAdapter.Listener<VCourse>, View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, GroupClickListener.Listener, TextWatcher, Inputtips.InputtipsListener {
	/**
	 * Request code for the course-name list. `onResponse` uses it to route that reply into
	 * `courseAdapter`; replies with other codes go to the superclass.
	 */
	private static final int CODE_COURSE_NAMES = 100;
	/**
	 * Page size sent with every `pagePersonCourse` request.
	 */
	private static final int size = 10;
	/**
	 * Field names of `VCourse` given to the row adapter for binding each course row.
	 */
	private static final String[] listItemBindFields = new String[]{"title", "suitPerson", "formatTime", "addrDetail", "formatPrice", "formatJuli", "nickname"};
	/**
	 * Request code for the teacher list, routed by `onResponse` into `teacherAdapter`.
	 */
	private static final int CODE_TEACHER = 101;
	/**
	 * City code sent with every input-tips request.
	 */
	private String cityCode = "0571";
	private ViewGroup filter;
	@ViewInject
	private EditText keywordEdit;
	@ViewInject
	private View layerAddress;
	@ViewInject
	private ListView layerCourse;
	@ViewInject
	private ListView layerTeacher;
	@ViewInject
	private View layerTime;
	@ViewInject
	private ListView timeList;

	private View mask;
	private PopupWindow filterPop;

	/**
	 * Index of the chosen entry in the date list. A date click only records it; the date is
	 * applied when a time slot is clicked.
	 */
	private int dateChecked;
	private ListAdapter<DateWrap> dateAdapter;
	private String allTimeName;
	private String teachers;
	/**
	 * Date string from the chosen `DateWrap.val`. It is null when the "all" entry is chosen.
	 */
	private String stime;
	/**
	 * Index in the time-slot list. 0 is the all-day slot and is sent to the server as null.
	 */
	private int timecycle;
	private ListAdapter<Channel> courseAdapter;
	/**
	 * Name of the chosen course kind, or null for the "all" entry, so no title filter is sent.
	 */
	private String title;
	private ListAdapter<User> teacherAdapter;
	private String allCourseName;
	private String allTeacherName;
	private String allAddressName;
	private AddressWrap allAddress;
	private ListAdapter<VCourse> listViewAdapter;
	/**
	 * Pixel width of one level unit. A row's level bar is `level * levelWidth` wide.
	 */
	private final int levelWidth;
	private ListAdapter<AddressWrap> addressAdapter;
	private Inputtips inputTips;
	/**
	 * Days since the epoch in UTC. It starts from the device clock and is replaced by the server's
	 * day when that differs.
	 */
	private long curDay;

	public HomePersonPage(Context context, RequestQueue rQueue, ImageLoader imageLoader, double lng, double lat) {
		super(context, rQueue, imageLoader, lng, lat);
		Resources res = context.getResources();
		allAddressName = res.getString(R.string.home_p_filter_address);
		allAddress = new AddressWrap(allAddressName);
		allTimeName = res.getString(R.string.home_p_filter_time);
		allCourseName = res.getString(R.string.home_p_filter_courseKind);
		allTeacherName = res.getString(R.string.home_p_filter_teacher);
		listViewAdapter = new ListAdapter<VCourse>(context, R.layout.home_item_person, this);
		listViewAdapter.setBindResouces(R.id.class, listItemBindFields);
		levelWidth = context.getResources().getDimensionPixelSize(R.dimen.home_level_width);
		// For example, 1,700,000,000,000 ms / 86,400,000 gives day 19675.
		curDay = System.currentTimeMillis() / 86400000L;
		// The reply is parsed as epoch milliseconds. Text that is null or not a number is ignored,
		// and `curDay` keeps the device value.
		HttpUtils.getSysTime(rQueue, new TextListener() {
			@Override
			public void onResponse(String response, int code) {
				if (response != null) {
					try {
						long time = Long.parseLong(response) / 86400000L;
						if (time != curDay) {
							curDay = time;
							if (dateAdapter != null) {
								// The clear is required because `initDateAdapter` only fills an
								// empty adapter. Without it, the date list would keep labels from
								// the old day.
								dateAdapter.clear();
								initDateAdapter();
							}
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_p_page;
	}

	@Override
	public View createView(ViewGroup container) {
		View view = super.createView(container);
		((ListView) view.findViewById(R.id.listView)).setOnItemClickListener(this);
		filter = (ViewGroup) view.findViewById(R.id.filter);
		// The mask is looked up from the root view, so the page's container must sit in a
		// hierarchy that contains `R.id.mask`.
		mask = container.getRootView().findViewById(R.id.mask);
		// Tab clicks in `filter` are routed to `onClick(int, View, int, int)`.
		new GroupClickListener(filter, -1, this);
		onSelect();
		return view;
	}

	@Override
	public View onBindItem(View convertView, VCourse item, int position, int code) {
		((NetworkImageView) convertView.findViewById(R.id.img)).setImageUrl(item.getShowImg(), imageLoader);
		((NetworkImageView) convertView.findViewById(R.id.icon)).setImageUrl(item.getShowIcon(), imageLoader);
		TextView levelView = ((TextView) convertView.findViewById(R.id.level));
		ViewGroup.LayoutParams params = levelView.getLayoutParams();
		// For example, level 3 with a `levelWidth` of 20 px gives a 60 px bar.
		params.width = item.getLevel() * levelWidth;
		levelView.setLayoutParams(params);
		View buy = convertView.findViewById(R.id.buy);
		// The row position stored here is read back in `onClick(View)` to find the course to
		// order.
		buy.setTag(position);
		buy.setOnClickListener(this);
		return convertView;
	}

	@Override
	protected void requestBanner(RequestQueue rQueue, int code) {
		HttpUtils.listBanner(rQueue, this, code);
	}

	@Override
	protected void requestList(RequestQueue rQueue, double lng, double lat, int page, int code) {
		// A `timecycle` of 0 becomes null, so the all-day slot adds no time filter.
		HttpUtils.pagePersonCourse(rQueue, lng, lat, page, size, stime, timecycle == 0 ? null : timecycle, title, teachers, this, this, code);
	}

	@Override
	protected ListAdapter<?> getListAdapter() {
		return listViewAdapter;
	}

	/**
	 * Handles two kinds of click: the clear button in the address layer, and the buy button in
	 * each row, whose tag is its position. Users who are not logged in go to the login screen,
	 * which is given the ordering screen as the next step.
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.clear) {
			keywordEdit.setText("");
		} else {
			VCourse course = listViewAdapter.getItem((Integer) view.getTag());
			Intent intent = new Intent();
			intent.putExtra("course", course);
			if (Const.getUser() == null) {
				intent.putExtra("NEXT_ACTIVITY", OrderingActivity.class);
				intent.setClass(view.getContext(), LoginActivity.class);
			} else {
				intent.setClass(view.getContext(), OrderingActivity.class);
			}
			view.getContext().startActivity(intent);
		}
	}

	@Override
	public void onClick(int position, View view, int oldActive, int code) {
		// Positions follow the order of the children of `filter`: 0 address, 1 time, 2 course, 3
		// teacher. `onItemClick` uses the same indexes when it rewrites a tab's label.
		if (position == 0) {
			showAddressPop(view);
		} else if (position == 1) {
			showTimePop(view);
		} else if (position == 2) {
			showCoursePop(view);
		} else if (position == 3) {
			showTeacherPop(view);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves every list, told apart by the parent's id. Any other list is taken
		// to be the main course list.
		if (parent.getId() == R.id.addressList) {
			filterPop.dismiss();
			AddressWrap aw = addressAdapter.get(position);
			Double lat = aw.getLat(), lng = aw.getLng();
			((TextView) filter.getChildAt(0)).setText(aw.getName());
			// The "all" entry has no tip, so it passes null coordinates. Setting the keyword text
			// below fires `onTextChanged`, which either requests tips or resets the list.
			changeLocation(lng, lat, true);
			if (lat != null && lng != null) {
				keywordEdit.setText(aw.getName());
			} else {
				keywordEdit.setText("");
			}
		} else if (parent.getId() == R.id.dateList) {
			// The popup stays open here. Clearing the time choices makes the user pick a slot for
			// the new date.
			dateChecked = position;
			timeList.clearChoices();
			timeList.requestLayout();
		} else if (parent.getId() == R.id.timeList) {
			filterPop.dismiss();
			DateWrap dw = dateAdapter.get(dateChecked);
			// A refresh runs only when the slot or the date changed. Choosing the same date and
			// slot again just closes the popup.
			if (position != timecycle || !TextUtils.equals(dw.val, stime)) {
				((TextView) filter.getChildAt(1)).setText(dw.getShowText());
				timecycle = position;
				stime = dw.val;
				onPullDownToRefresh(getRefreshView());
			}
		} else if (parent.getId() == R.id.layerCourse) {
			filterPop.dismiss();
			Channel c = courseAdapter.get(position);
			// The "all" entry is built without an id, so `title` becomes null and the tab shows
			// the entry's own name.
			String cTitle = c.getId() == null ? null : c.getName();
			if (!TextUtils.equals(cTitle, title)) {
				title = cTitle;
				((TextView) filter.getChildAt(2)).setText(title == null ? c.getName() : title);
				onPullDownToRefresh(getRefreshView());
			}
		} else if (parent.getId() == R.id.layerTeacher) {
			filterPop.dismiss();
			User u = teacherAdapter.get(position);
			// The "all" teacher has no id, so `teachers` becomes null and no teacher filter is
			// sent.
			String s = u.getId() == null ? null : String.valueOf(u.getId());
			if (!TextUtils.equals(teachers, s)) {
				teachers = s;
				((TextView) filter.getChildAt(3)).setText(u.getNickname());
				onPullDownToRefresh(getRefreshView());
			}
		} else {
			VCourse course = listViewAdapter.getItem(position);
			Intent intent = new Intent();
			intent.putExtra("course", course);
			intent.setClass(view.getContext(), CourseActivity.class);
			view.getContext().startActivity(intent);
		}
	}

	@Override
	public void onDismiss() {
		// Undoes what a `show*Pop` call did: it hides the mask and re-enables the tab that was
		// disabled while the popup was open.
		mask.setVisibility(View.GONE);
		for (int i = 0; i < filter.getChildCount(); i++) {
			filter.getChildAt(i).setEnabled(true);
		}
	}

	@Override
	public void onResponse(Object obj, int code) {
		if (CODE_COURSE_NAMES == code) {
			// The course names are appended after the "all" entry that was added when the adapter
			// was created.
			courseAdapter.addAll((List<Channel>) obj);
		} else if (CODE_TEACHER == code) {
			teacherAdapter.addAll((List<User>) obj);
		} else {
			super.onResponse(obj, code);
		}
	}

	private void showAddressPop(View view) {
		mask.setVisibility(View.VISIBLE);
		// createPop binds the @ViewInject fields on its first call, so it must run before the layer
		// fields are used.
		createPop().showAsDropDown(view);
		layerAddress.setVisibility(View.VISIBLE);
		layerTime.setVisibility(View.GONE);
		layerCourse.setVisibility(View.GONE);
		layerTeacher.setVisibility(View.GONE);
		view.setEnabled(false);
		// This setup runs once. The text watcher, the clear button and `Inputtips` are attached
		// only on the first opening of the address layer.
		if (addressAdapter == null) {
			ListView addressList = (ListView) layerAddress.findViewById(R.id.addressList);
			addressList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			addressAdapter = new ListAdapter<AddressWrap>(view.getContext(), R.layout.home_p_pop_item2);
			addressAdapter.setBindResouces(R.id.class, "name");
			addressAdapter.addNotify(allAddress);
			addressList.setAdapter(addressAdapter);

			addressList.setOnItemClickListener(this);
			// Row 0 is `allAddress`, checked by default.
			addressList.setItemChecked(0, true);
			keywordEdit.addTextChangedListener(this);
			layerAddress.findViewById(R.id.clear).setOnClickListener(this);
			inputTips = new Inputtips(view.getContext(), this);
		}
	}

	private void showTimePop(View view) {
		mask.setVisibility(View.VISIBLE);
		createPop().showAsDropDown(view);
		layerAddress.setVisibility(View.GONE);
		layerTime.setVisibility(View.VISIBLE);
		layerCourse.setVisibility(View.GONE);
		layerTeacher.setVisibility(View.GONE);
		view.setEnabled(false);
		// Both lists are built once, and each starts with row 0 checked: all dates and the all-day
		// slot.
		if (dateAdapter == null) {
			dateAdapter = new ListAdapter<DateWrap>(view.getContext(), R.layout.home_p_pop_item);
			dateAdapter.setBindResouces(R.id.class, "formatText");

			ListView dateList = (ListView) layerTime.findViewById(R.id.dateList);
			dateList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			dateList.setAdapter(dateAdapter);
			dateList.setItemChecked(0, true);
			dateList.setOnItemClickListener(this);

			timeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			timeList.setAdapter(new ArrayAdapter<String>(view.getContext(), R.layout.home_p_pop_item2, new String[]{"全天", "上午（9:00 - 14:00）", "下午（14:00 - 18:00）", "晚上（18:00 - 21:00）"}));
			timeList.setItemChecked(0, true);
			timeList.setOnItemClickListener(this);
		}
		// Runs on every opening, but it only fills the adapter when it is empty, for example after
		// the server day changed.
		initDateAdapter();
	}

	private void showCoursePop(View view) {
		mask.setVisibility(View.VISIBLE);
		createPop().showAsDropDown(view);
		layerAddress.setVisibility(View.GONE);
		layerTime.setVisibility(View.GONE);
		layerCourse.setVisibility(View.VISIBLE);
		layerTeacher.setVisibility(View.GONE);
		view.setEnabled(false);

		if (courseAdapter == null) {
			layerCourse.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			courseAdapter = new ListAdapter<Channel>(view.getContext(), R.layout.home_p_pop_item2);
			courseAdapter.addNotify(new Channel(allCourseName));
			courseAdapter.setBindResouces(R.id.class, "name");
			layerCourse.setAdapter(courseAdapter);
			layerCourse.setOnItemClickListener(this);
			// Fetched once. The reply arrives in `onResponse` under `CODE_COURSE_NAMES`.
			HttpUtils.getCourseName(rQueue, this, CODE_COURSE_NAMES);
			layerCourse.setItemChecked(0, true);
		}
	}

	private void showTeacherPop(View view) {
		mask.setVisibility(View.VISIBLE);
		createPop().showAsDropDown(view);
		layerAddress.setVisibility(View.GONE);
		layerTime.setVisibility(View.GONE);
		layerCourse.setVisibility(View.GONE);
		layerTeacher.setVisibility(View.VISIBLE);
		view.setEnabled(false);
		if (teacherAdapter == null) {
			layerTeacher.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			teacherAdapter = new ListAdapter<User>(view.getContext(), R.layout.home_p_pop_item2);
			teacherAdapter.addNotify(new User(allTeacherName));
			teacherAdapter.setBindResouces(R.id.class, "name");
			layerTeacher.setAdapter(teacherAdapter);
			layerTeacher.setOnItemClickListener(this);
			// Fetched once. The reply arrives in `onResponse` under `CODE_TEACHER`.
			HttpUtils.getTeacher(rQueue, this, CODE_TEACHER);
			layerTeacher.setItemChecked(0, true);
		}
	}

	@SuppressLint("InflateParams")
	private PopupWindow createPop() {
		// One popup is reused for all four filters. Only its visible layer changes.
		if (filterPop != null) {
			return filterPop;
		}
		View contentView = getInflater().inflate(R.layout.home_p_pop, null, false);
		// The popup fills the screen and takes focus, and it has a transparent background.
		filterPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		filterPop.setAnimationStyle(R.style.home_popAnim);
		filterPop.setBackgroundDrawable(new ColorDrawable(0));
		filterPop.setOnDismissListener(this);
		// Fills the @ViewInject fields from the popup content; they stay null until the first popup is
		// created.
		ViewInjector.inject(this, contentView, R.id.class);
		return filterPop;
	}

	private ListAdapter<DateWrap> initDateAdapter() {
		// Always yields eight entries: "all" plus seven dates. When the server day matches the
		// device's UTC day, "today" and "tomorrow" are added and the loop adds five more from i =
		// 2. Otherwise the loop adds seven dates, starting the day after `c`.
		if (dateAdapter.isEmpty()) {
			dateAdapter.add(new DateWrap(allTimeName));
			int i = 0;
			Calendar c = Calendar.getInstance();
			// Starts at the device's local date, moved by the days between curDay and the device's
			// UTC day.
			c.add(Calendar.DATE, (int) (curDay - System.currentTimeMillis() / 86400000L));
			if (System.currentTimeMillis() / 86400000L == curDay) {
				i = 2;
				dateAdapter.add(new DateWrap("今天", c));
				// Calendar wraps past the month end, so January 31 plus one gives February 1.
				c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
				dateAdapter.add(new DateWrap("明天", c));
			}
			for (; i < 7; i++) {
				c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
				dateAdapter.add(new DateWrap(c));
			}
			dateAdapter.notifyDataSetChanged();
		}
		return dateAdapter;
	}

	/**
	 * A date-filter entry. The "all" constructor leaves `week` and `val` null, which makes `stime`
	 * null when it is chosen.
	 */
	public static class DateWrap {
		private String week;
		private String day;
		private static final String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		private String val;

		public DateWrap(String day) {
			this.day = day;
		}

		public DateWrap(Calendar c) {
			// `Calendar.MONTH` is zero-based, hence the `+ 1`. March 5 gives "3月5日".
			this(new StringBuffer().append(c.get(Calendar.MONTH) + 1).append("月").append(c.get(Calendar.DATE)).append("日").toString(), c);
		}

		public DateWrap(String day, Calendar c) {
			this.day = day;
			// `DAY_OF_WEEK` runs from 1 (Sunday) to 7, so subtracting 1 indexes `weeks`.
			this.week = weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
			// This formatted date becomes `stime` when the entry is chosen.
			this.val = DateUtils.format(c.getTime());
		}

		public String getFormatText() {
			// Two-character day labels get wider spacing than the longer month-day labels, so the
			// weekday column lines up.
			return week == null ? day : (day.length() == 2 ? (day + "     " + week) : (day + " " + week));
		}

		public String getShowText() {
			// The short label written onto the time tab after a slot is chosen.
			return week == null ? day : (day + "·" + week);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimmed text that is empty resets the list to the "all" entry alone. Other text asks for
		// suggestions within `cityCode`, and a failed request shows a network-error toast.
		String newText = s.toString().trim();
		if (newText.length() > 0) {
			try {
				inputTips.requestInputtips(newText, cityCode);
			} catch (AMapException e) {
				Toast.makeText(keywordEdit.getContext(), "亲，网络不给力", Toast.LENGTH_SHORT).show();
			}
		} else {
			addressAdapter.clear();
			addressAdapter.addNotify(allAddress);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		// A code of 0 counts as success. Failed or empty results leave the current list as it is.
		if (rCode == 0) {
			if (tipList != null && !tipList.isEmpty()) {
				addressAdapter.clear();
				addressAdapter.add(allAddress);
				for (Tip tip : tipList) {
					addressAdapter.add(new AddressWrap(tip));
				}
				addressAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * An address entry that holds either a fixed name (the "all" entry) or a suggestion tip. The
	 * name wins when both are set, and the coordinates are null unless there is a tip with a
	 * point.
	 */
	public static class AddressWrap {
		private Tip tip;
		private String name;

		public AddressWrap(Tip tip) {
			this.tip = tip;
		}

		public AddressWrap(String name) {
			this.name = name;
		}

		public String getName() {
			return name != null ? name : (tip != null ? tip.getName() : "");
		}

		public Double getLat() {
			return tip != null && tip.getPoint() != null ? tip.getPoint().getLatitude() : null;
		}

		public Double getLng() {
			return tip != null && tip.getPoint() != null ? tip.getPoint().getLongitude() : null;
		}
	}
}
