/*
 * Shows the class schedule of one store, whose id comes from the launching intent. onCreate sends
 * three requests through ApiRequests: store detail, today's courses and the list of dates. Their
 * replies all come back to onResult and are told apart by request id. The store reply fills the
 * header, the make-card button and up to three promotion buttons, and it sets storeName, which the
 * detail and date buttons need before they act. The dates reply builds a horizontally scrolling
 * grid. Picking a day in that grid or in DateDialog reloads the course list through loadDay, and
 * tapping a course opens its detail screen.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.MakeCardActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.moudle_home_page.tool.AnalyticsEvents;
import com.eldevan.heyqun.adapter5.CalendarAdapter;
import com.eldevan.heyqun.adapter5.CourseListAdapter;
import com.eldevan.heyqun.moudle_home_page.tool.NativeJumper;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListDetailBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListDetailBean.CourseAddressActiveBean;
import com.eldevan.heyqun.moudle_yoga.tool.DateDialog;
import com.google.gson.JsonArray;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 课程列表
 */
public class CourseListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, DataCallback<Object>, DateDialog.OnDaySelectedListener{
	/**
	 * Request ids are passed to ApiRequests and returned in onResult to tell the responses apart.
	 * They are constant expressions so they can be case labels, and they must stay distinct.
	 */
	private final int dayLoadType = 0;				//每天课程列表加载任务
	private final int dateLoadType = 1;				//日期列表加载任务
	private final int storeLoadType = 2;			//瑜伽店详细信息加载任务
	@ViewInject(R.id.activity_course_back_button) 
	private View backButton;
	@ViewInject(R.id.activity_course_store_image)
	private NetworkImageView storeImage;
	@ViewInject(R.id.activity_course_store_break_text)
	private TextView storeBreakText;
	@ViewInject(R.id.activity_course_store_info_text)
	private TextView storeInfoText;
	@ViewInject(R.id.activity_course_store_reminder_text)
	private TextView reminderText;
	@ViewInject(R.id.activity_course_make_card_button)
	private View makeCardButton;
	@ViewInject(R.id.activity_map_first_active_button)
	private TextView firstActiveButton;
	@ViewInject(R.id.activity_map_second_active_button)
	private TextView secondActiveButton;
	@ViewInject(R.id.activity_map_third_active_button)
	private TextView thirdActiveButton;
	@ViewInject(R.id.activity_course_store_detail_button)
	private View storeDetailButton;
	@ViewInject(R.id.activity_course_date_choose_button)
	private View dateButton;
	@ViewInject(R.id.activity_course_date_grid_view)
	private GridView dateGrid;
	@ViewInject(R.id.activity_course_date_hs_view)
	HorizontalScrollView dateScroll;
	@ViewInject(R.id.activity_course_listview)
	private ListView courseListView;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private CalendarAdapter dateAdapter;
	private CourseListAdapter courseAdapter;
	private List<CourseListBean> courseBeans;
	/**
	 * Read from the "storeId" extra; it is 0 when the extra is missing.
	 */
	private int storeId;
	private String storeName;		//瑜伽店详细信息中返回的瑜伽店名称
	private String cityCode;		//用户当前所在城市区号
	private double distance;		//瑜伽店详细信息中返回的距离
	private Location2 configHelper;	//帮助类，用于记录用户当前所在位置信息
	public static List<JsonArray> courseData;					//日期列表网络请求返回的数据对应的列表
	private String today;				//记录当天的日期
	private DateDialog dateDialog;		//某店日期选择对话框
	private String firstActiveUrl;		//活动推荐第一个活动url
	private String firstActiveName;		//活动推荐第一个活动名字
	private String secondActiveUrl;		//活动推荐第二个活动url
	private String secondActiveName;	//活动推荐第二个活动名字
	private String thirdActiveUrl;		//活动推荐第三个活动url
	private String thirdActiveName;		//活动推荐第三个活动名字
	/**
	 * Starts at 1, so a promotion button takes the web branch in onClick until the store reply
	 * sets its real type.
	 */
	private int firstActiveType = 1;	//记录活动类型
	private int secondActiveType = 1;
	private int thirdActiveType = 1;
	private boolean fromCourseList;		//标记是从课程列表页面跳到课程详情页面
	/**
	 * Only loadDay changes this counter, raising it by one for each day request.
	 */
	private int dayRequestSeq;			//最近一次每天课程列表请求的序号

	/**
	 * 加载某天课程列表，只处理最近一次请求的结果
	 */
	private void loadDay(String date) {
		final int seq = ++dayRequestSeq;
		// The wrapper forwards to this activity's onResult with the same id, so the dayLoadType
		// case still handles the reply.
		ApiRequests.getCourseByTimeAndStore(requestQueue, date, storeId, new DataCallback<Object>() {
			public void onResult(Object result, int id) {
				// For example, tapping day A sends request 1 and then tapping day B sends request
				// 2; if A's reply arrives late, 1 != 2, so it is dropped and B's list stays on
				// screen.
				if (seq == dayRequestSeq)
					CourseListActivity.this.onResult(result, id);
			}
		}, dayLoadType);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		ViewInjector.inject(this, R.id.class);
		configHelper = LocationStore.getLocation(this);
		// The city code is read once here and later passed to MakeCardActivity.
		cityCode = configHelper.getCityCode();
		requestQueue = AppHelper.getRequestQueue(this);
		// This single loader serves both the store image and the course adapter.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		storeId = getIntent().getIntExtra("storeId", 0);
		ApiRequests.getCourseStoreDetail(requestQueue, storeId, this, storeLoadType);
		java.util.Calendar ca=Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		// Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded, so month index 2 and
		// day 5 give "year-3-5".
		today = ca.get(java.util.Calendar.YEAR) + "-" + (ca.get(java.util.Calendar.MONTH)+1) + "-" + ca.get(java.util.Calendar.DATE);
		// The day request goes out before courseBeans and courseAdapter exist, and onResult uses
		// both, so its reply must not be delivered before onCreate has finished.
		loadDay(today);
		courseBeans = new ArrayList<CourseListBean>();
		courseAdapter = new CourseListAdapter(this, courseBeans, imageLoader);
		courseListView.setAdapter(courseAdapter);
		ApiRequests.getCourseTimeByStore(requestQueue, storeId, this, dateLoadType);
	}

	/**
	 * 将瑜伽课的相关信息填充成一个VCourse
	 */
	private VCourse toVCourse(CourseListBean bean) {
		// A null bean gives a null course.
		VCourse course = null;
		if(bean != null){
			course = new VCourse();
			course.setCtId((long)bean.getCtId());
			course.setLevel(bean.getLevel());
			course.setLatitude(bean.getLatitude());
			course.setLongitude(bean.getLongitude());
			course.setPrice(bean.getPrice());
			// Uses the store distance, which stays 0 until the store reply has arrived.
			course.setJuli(distance);
			course.setId((long)bean.getId());
		}
		return course;
	}
     
	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		storeDetailButton.setOnClickListener(this);
		dateGrid.setOnItemClickListener(this);
		dateButton.setOnClickListener(this);
		courseListView.setOnItemClickListener(this);
		makeCardButton.setOnClickListener(this);
		firstActiveButton.setOnClickListener(this);
		secondActiveButton.setOnClickListener(this);
		thirdActiveButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_course_back_button:
			finish();
			break;
		case R.id.activity_course_make_card_button:
			intent = new Intent(this, MakeCardActivity.class);
			// storeId is put as a long here but as an int in the store-detail case, so each
			// receiving screen must read the type it was given.
			intent.putExtra("storeId", (long)storeId);
			intent.putExtra("storeName", storeName);
			intent.putExtra("cityCode", cityCode);
			startActivity(intent);
			break;
		case R.id.activity_course_store_detail_button:
			// The first listed course is sent as the "course" extra, so the button needs the store
			// reply and at least one loaded course; until then a tap does nothing.
			if(storeName != null && courseAdapter.getCount() > 0){
				intent = new Intent(this, StoreDetailMsgActivity.class);
				intent.putExtra("storeName", storeName);
				intent.putExtra("storeId", storeId);
				intent.putExtra("course", toVCourse((CourseListBean)courseAdapter.getItem(0)));
				startActivity(intent);
			}
			break;
		case R.id.activity_course_date_choose_button:
			if(storeName != null){
				if(dateDialog == null)
					dateDialog = new DateDialog(storeId, storeName);
				dateDialog.show(getFragmentManager(), "datedialog");
			}
			break;
		case R.id.activity_map_first_active_button:
			// Type 1 opens the URL in WebActivity. Any other type expects a "native:" prefix:
			// "native:abc" passes "abc" to NativeJumper, while a URL without the prefix or with
			// nothing after it does nothing.
			if(firstActiveType == 1){//web类型
				intent = new Intent(v.getContext(), WebActivity.class);
				intent.putExtra("WebTitle", firstActiveName);
				intent.putExtra("WebUrl", firstActiveUrl);
				startActivity(intent);
			}else {//自有页面
				if(firstActiveUrl.startsWith("native:")){
					String action = firstActiveUrl.substring("native:".length());
					if (action.length()>0)
					{
						NativeJumper ah = new NativeJumper();
						ah.handle(this, action);
					}
				}
			}	
			break;
		case R.id.activity_map_second_active_button:
			//判断是一个web类型的页面还是自由页面
			if (secondActiveType == 1){
				intent = new Intent(v.getContext(), WebActivity.class);
				intent.putExtra("WebTitle", secondActiveName);
				intent.putExtra("WebUrl", secondActiveUrl);
				startActivity(intent);
			}else {
				//自由页面，分解出自由页面的页面名，进而分配到自由页面控制器中
				if(secondActiveUrl.startsWith("native:")){
					String action = secondActiveUrl.substring("native:".length());
					if (action.length()>0)
					{
						NativeJumper ah = new NativeJumper();
						ah.handle(this, action);
					}
				}
			}
			break;
		case R.id.activity_map_third_active_button:
			if (thirdActiveType == 1){
				intent = new Intent(v.getContext(), WebActivity.class);
				intent.putExtra("WebTitle", thirdActiveName);
				intent.putExtra("WebUrl", thirdActiveUrl);
				startActivity(intent);
			}else {
				if(thirdActiveUrl.startsWith("native:")){
					String action = thirdActiveUrl.substring("native:".length());
					if (action.length()>0)
					{
						NativeJumper ah = new NativeJumper();
						ah.handle(this, action);
					}
				}
			}
			break;
		default:
			break;
		}
	}
     
	/**
	 * 采用grid view实现横向滚动的日期列表
	 */
	private void initDateGrid(int columns) {
        DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        float density = metrics.density;
        // The grid is made wider than the screen so the HorizontalScrollView can scroll it. Each
        // column takes 88dp plus 3dp of spacing, so 7 columns at density 2 give 7*91*2 = 1274 px.
        LayoutParams params = new LayoutParams((int)(columns * (88 + 3) * density), LayoutParams.MATCH_PARENT);
        dateGrid.setLayoutParams(params);
		dateGrid.setColumnWidth((int)(88 * density));
		// This spacing is given in pixels and is not scaled by density.
		dateGrid.setHorizontalSpacing(5);
		// NO_STRETCH keeps every column at the width set above instead of widening it to fill the
		// grid.
		dateGrid.setStretchMode(GridView.NO_STRETCH);
		dateGrid.setNumColumns(columns);
		dateGrid.setAdapter(dateAdapter);
	}
     
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves both the date grid and the course list; parent tells them apart.
		if(parent.equals(dateGrid)){
			if(dateAdapter != null){
				// The old day's courses are cleared before the request, so they are not shown
				// while the new day loads.
				courseBeans.clear();
				courseAdapter.notifyDataSetChanged();
				String date = ((DayCell)dateAdapter.getItem(position)).getDateText();
				loadDay(date);
				dateAdapter.setSelectedPosition(position);
				dateAdapter.notifyDataSetChanged();
			}
		}else if(parent.equals(courseListView)){
			VCourse course = toVCourse((CourseListBean)courseAdapter.getItem(position));
			//区别识别详情页面的出处
			fromCourseList = true;
			Intent intent = new Intent(this, CourseDetailMsgActivity.class);
			// The value is passed as the string "false", not as a boolean.
			intent.putExtra("isBackActivity", "false");
			intent.putExtra("courseId", course.getId());
			intent.putExtra("isFromCourseList", fromCourseList);
			view.getContext().startActivity(intent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
     
	@Override
	public void onDaySelected(final int position) {
		if(dateAdapter != null){
			// Unlike a grid tap, this path leaves the current list on screen until the new day's
			// reply arrives.
			dateScroll.post(new DateScrollTask(this, position));
			String date = ((DayCell)dateAdapter.getItem(position)).getDateText();
			loadDay(date);
			dateAdapter.setSelectedPosition(position);
			dateAdapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, int id) {
		switch (id) {
		case dateLoadType:
			// courseData is static, so it is shared by all instances. It is assigned before the
			// adapter is built; CalendarAdapter reads it as StoreDetailActivity.storeJsonArrays.
			// The grid is set up only when at least one date came back.
			courseData = StoreDetailActivity.storeJsonArrays = (List<JsonArray>)result;
			dateAdapter = new CalendarAdapter(this);
			// The number of columns is the adapter's count, so each date gets one column.
			if(courseData.size() > 0)
				initDateGrid(dateAdapter.getCount());
			break;
		case storeLoadType:
			CourseListDetailBean courseListDetailBean = (CourseListDetailBean) result;
			if (courseListDetailBean != null)
			{
				// The make-card button is shown only when isCard is 1.
				if(1 == courseListDetailBean.getIsCard())
					makeCardButton.setVisibility(View.VISIBLE);
				else 
					makeCardButton.setVisibility(View.GONE);
				distance = courseListDetailBean.getJuli();
				courseListDetailBean.getIsCard();
				String imageUrl = courseListDetailBean.getStoreImg();
				// The image path from the reply is turned into an absolute URL before it is
				// loaded.
				storeImage.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
				String storeBreak = courseListDetailBean.getStoreBreak();
				if (!TextUtils.isEmpty(storeBreak))
				{
					storeBreakText.setText(storeBreak);
					storeBreakText.setVisibility(View.VISIBLE);
				}else 
					storeBreakText.setVisibility(View.GONE);
				storeName = courseListDetailBean.getStoreName();
				String areaName = courseListDetailBean.getAreaName();
				// String concatenation turns a null name or area into the text "null".
				storeInfoText.setText(storeName + "·" + areaName);
				String kindlyReminder = courseListDetailBean.getKindlyReminder();
				reminderText.setText(kindlyReminder);
				List<CourseAddressActiveBean> courseAddrssActiveBeans = courseListDetailBean.getCourseAddressActive();
				// At most three promotions are shown, and any beyond the third are ignored. This
				// code only makes buttons visible and never hides them, so unused buttons keep
				// whatever visibility the layout gives them.
				if (courseAddrssActiveBeans.size() > 0)
				{
					firstActiveButton.setVisibility(View.VISIBLE);
					int total = courseAddrssActiveBeans.size();
					firstActiveButton.setText(courseAddrssActiveBeans.get(0).getActiveName());
					firstActiveUrl = courseAddrssActiveBeans.get(0).getUrl();
					firstActiveName = courseAddrssActiveBeans.get(0).getActiveName();
					firstActiveType = courseAddrssActiveBeans.get(0).getType();
					//判断是否存在第二个活动推荐
					if (total > 1)
					{
						secondActiveButton.setVisibility(View.VISIBLE);	
						secondActiveButton.setText(courseAddrssActiveBeans.get(1).getActiveName());
						secondActiveUrl = courseAddrssActiveBeans.get(1).getUrl();
						secondActiveName = courseAddrssActiveBeans.get(1).getActiveName();
						secondActiveType = courseAddrssActiveBeans.get(1).getType();
					}
					//判断是否存在第三个活动推荐
					if (total > 2)
					{
						thirdActiveButton.setVisibility(View.VISIBLE);
						thirdActiveButton.setText(courseAddrssActiveBeans.get(2).getActiveName());
						thirdActiveUrl = courseAddrssActiveBeans.get(2).getUrl();
						thirdActiveName = courseAddrssActiveBeans.get(2).getActiveName();
						thirdActiveType = courseAddrssActiveBeans.get(2).getType();
					}
				}
			}
			break;
		case dayLoadType:
			List<CourseListBean> courseList = (List<CourseListBean>) result;
			// Clearing first means an empty reply leaves an empty list rather than the previous
			// day's courses.
			courseBeans.clear();
			if (courseList.size() > 0)
			{
				courseBeans.addAll(courseList);
			}else {
				// The toast appears for any selected day that has no courses, not only for today.
				Toast.makeText(this, "今天无课", Toast.LENGTH_SHORT).show();
			}
			// The notify call runs in both branches so that the emptied list is redrawn too.
			courseAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so page time is counted only while the screen is in
		// the foreground.
		MobclickAgent.onPageStart(AnalyticsEvents.COURSE_LIST_PAGE);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(AnalyticsEvents.COURSE_LIST_PAGE);
	}
}
