/*
 * Lets the user pick one of 30 consecutive dates in a single scrolling row and shows the store's
 * time slots for that date. onCreate builds the date list, sizes the grid, selects the first date
 * and requests its slots with request id 0. Tapping a date updates selectedDate and sends the same
 * request. onResult replaces the slot list for id 0, and for id 1 shows a booking outcome and
 * marks the time adapter as booked.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.DateAdapter;
import com.eldevan.heyqun.module_mine.adapter.StoreTimeAdapter;
import com.eldevan.heyqun.module_mine.entity.CancelPtCourse;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownStoreTimeBean;
import com.eldevan.heyqun.module_mine.entity.TimeBean;
import com.eldevan.heyqun.module_mine.tool.DateTool;
import com.eldevan.heyqun.account.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 选择时间Activity
 * @ClassName: TeacherGrownGetorderChoicetimeActivity
 * @Description: 选择预约日期和时间段
 */
public class TeacherGrownGetorderChoicetimeActivity extends BaseActivity2 implements
		OnClickListener,DataCallback<Object> {
	/**
	 * storeId is sent with every store-time request, from onCreate and from each date tap.
	 */
	int storeId;//私教店Id
	int orderId;//订单Id
	//【返回】
	@ViewInject(id=R.id.header_back_layout)
	private View backView;
	//【选择时间】
	@ViewInject(id=R.id.date_gridview)
	private GridView dateGrid;
	//【选择时间对应时间段】
	@ViewInject(id=R.id.time_gridview)
	private GridView timeGrid;

	//时间数组【记录当前，以及之后29天日期，默认选择第一个】
	List<TimeBean> dates;
	
	//时间数组适配器
	DateAdapter dateAdapter;
	
	//时间段数据
	private List<TeacherGrownStoreTimeBean> timeSlots;
	//时间段适配器
	StoreTimeAdapter timeAdapter;
	//请求对象
	RequestQueue requestQueue;

	//当前选择的日期
	String selectedDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_grown_getorder_choice_time);
		//加载注解
		ViewInjector.inject(this, R.id.class);
		//私教店Id
		storeId = getIntent().getIntExtra("storeId", 0);
		//记录订单Id
		orderId = getIntent().getIntExtra("orderId", 0);
		//请求队列
		requestQueue = AppHelper.getRequestQueue(this);
		//时间初始化
		dates = new ArrayList<TimeBean>();
		//时间适配器初始化
		dateAdapter = new DateAdapter(this, dates);
		
		//加载时间
		loadDates();
		//时间设置
		configureDateGrid();
		//设置日期适配器
		dateGrid.setAdapter(dateAdapter);

		//默认选择第一个
		selectedDate =dates.get(0).getDate();
		//第一个日期
		String currentDate = dates.get(0).getDate();
		//加载时间段
		ApiRequests.loadStoreTimes(requestQueue, storeId, currentDate, this, 0);
		
		//时间段初始化
		timeSlots = new ArrayList<TeacherGrownStoreTimeBean>();
		//时间段适配器初始化
		timeAdapter = new StoreTimeAdapter(this, timeSlots);
		// The store-time request was already sent before timeSlots and timeAdapter exist. onResult
		// case 0 uses both, so this depends on the reply arriving after onCreate returns, as
		// Volley delivers replies on the main thread.
		timeGrid.setAdapter(timeAdapter);
	}
	
	//格式化时间格式方法
	@SuppressLint("SimpleDateFormat")
	private String formatDate(String pattern,Long time){
		// A new SimpleDateFormat is built on each call, using the device's default locale and time
		// zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date date = new Date(time);
		return dateFormat.format(date);
	}
	
	//获取当前这30天
	private void loadDates(){
		// Entry i is today plus i days, as computed by DateTool. The list always has 30 entries,
		// which is why dates.get(0) below is safe.
		for (int i = 0; i < 30; i++) {
			TimeBean bean = new TimeBean();
			String date = DateTool.getDate(i);
			String shortDate = DateTool.getShortDate(i);
			String week = DateTool.getWeek(i);
			bean.setDate(date);
			bean.setShortDate(shortDate);
			bean.setWeek(week);
			dates.add(bean);
		}
	}
	
	//设置时间
	private void configureDateGrid(){
		// 日期数量
		int size = dates.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Grid width is 50 dp plus 5 px per date; e.g. 30 dates at density 2.0 give 30 * (100 + 5) = 3150 px.
		// With one column per date, all dates sit in one row.
		float density = dm.density;
		// 计算GridView组件的总宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (size * (50 * density + 5)), LinearLayout.LayoutParams.MATCH_PARENT);
		// 为GridView设置布局参数
		dateGrid.setLayoutParams(params);
		// 为GridView设置列宽
		dateGrid.setColumnWidth((int) (50 * density));
		// The spacing is in raw pixels, not dp, which matches the 5 px per date added to the grid
		// width above.
		dateGrid.setHorizontalSpacing(5);
		// 为GirdView组件设置伸缩模式
		dateGrid.setStretchMode(GridView.NO_STRETCH);
		// 为GridView组件设置建列数
		dateGrid.setNumColumns(size);
	}

	//点击事件
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.header_back_layout:
				finish();break;
		}
	}

	//监听
	@Override
	protected void onResume() {
		super.onResume();
		backView.setOnClickListener(this);
		
		// New listener objects are created on each resume and replace the previous ones.
		dateGrid.setOnItemClickListener(new DateItemClickListener(this));
		timeGrid.setOnItemClickListener(new TimeItemClickListener(this));
	}
	
	//停止请求
	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(this);
	}
	
	//【预约教练】
	/**
	 * A tapped date becomes the selected one and its store times are loaded (code 0).
	 */
	private static class DateItemClickListener implements AdapterView.OnItemClickListener {
		private final TeacherGrownGetorderChoicetimeActivity activity;

		DateItemClickListener(TeacherGrownGetorderChoicetimeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes dates directly because the date adapter was built on that same
			// list.
			activity.selectedDate = activity.dates.get(position).getDate();
			ApiRequests.loadStoreTimes(activity.requestQueue, activity.storeId, activity.selectedDate, activity, 0);
		}
	}

	/**
	 * Tap on a time slot. The slot bean carries no time and the code names no booking request,
	 * so a tap sends nothing.
	 */
	private static class TimeItemClickListener implements AdapterView.OnItemClickListener {
		private final TeacherGrownGetorderChoicetimeActivity activity;

		TimeItemClickListener(TeacherGrownGetorderChoicetimeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	}

	/**
	 * bookingSuccess holds a value only inside case 1 and is reset to false right after the
	 * adapter is updated.
	 */
	private boolean bookingSuccess;
	//回调【加载空闲时间段】
	@Override
	public void onResult(Object result, int requestId) {
		switch(requestId){
			case 0:
				List<TeacherGrownStoreTimeBean> lists = (List<TeacherGrownStoreTimeBean>)result;
				// The list is cleared before the new slots are added, so an empty reply empties
				// the grid instead of leaving the previous date's slots.
				timeSlots.clear();
				if (lists.size() > 0) {
					timeSlots.addAll(lists);
				}
				timeAdapter.notifyDataSetChanged();
				break;
			case 1:
				CancelPtCourse bookingResult = (CancelPtCourse) result;
				bookingSuccess = bookingResult.isSuccess();
				if (bookingSuccess) {
					Toast.makeText(this, "预约成功", Toast.LENGTH_LONG).show();
					// The adapter is told about the booking and redrawn.
					timeAdapter.setBooked(bookingSuccess);
					timeAdapter.notifyDataSetChanged();
					bookingSuccess = false;
				} else {
					// On failure the entity is cast to String and shown after the prefix.
					Toast.makeText(this, "预约失败:"+(String)bookingResult.getEntity(), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
}
