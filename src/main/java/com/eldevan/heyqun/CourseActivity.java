/*
 * Shows one course, fetched by id as request 10, in a pager driven by three tab buttons that track
 * the current page. The reply is reduced to a VCourse by toVCourse and handed to
 * CoursePagerAdapter. Until it arrives, course is null and the buy button does nothing for
 * signed-in users. Buying opens XBKOrderConfirmActivity with the course and time ids, going
 * through LoginActivity first when nobody is signed in. When the "isBackActivity" extra is "true",
 * leaving by the back button or the back key returns to MainActivity instead of just closing.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter.CoursePagerAdapter;
import com.eldevan.heyqun.entity.Ordering;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKOrderConfirmActivity;
import com.eldevan.heyqun.moudle_yoga.entity.CourseDetailBean;
import com.eldevan.heyqun.view.CardPurchaseCallback;
import com.eldevan.heyqun.view.CardPurchaseDialog;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.api.ApiRequests;

public class CourseActivity extends BaseActivity implements
		OnPageChangeListener, View.OnClickListener, DataCallback<Object>,
		ErrorCallback, CardPurchaseCallback {

	@ViewInject(id = R.id.backButton)
	private View backButton;

	@ViewInject(id = R.id.firstTab)
	private View firstTabButton;

	@ViewInject(id = R.id.secondTab)
	private View secondTabButton;

	@ViewInject(id = R.id.thirdTab)
	private View thirdTabButton;

	@ViewInject(id = R.id.coursePager)
	private ViewPager contentPager;

	@ViewInject(id = R.id.buy)
	private Button orderButton;

	private final int maxTabCount = 10;

	private VCourse course;
	private ImageLoader imageLoader;
	private RequestQueue requestQueue;
	private CoursePagerAdapter tabAdapter;
	private CardPurchaseDialog payDialog;
	private Location2 locationHelper;
	private long caId, courseId;
	private String storeName, fromLoginFlag, cityCode;
	private int isCard;

	/**
	 * Copies only the time id, level, coordinates, price, juli and id; other VCourse fields keep
	 * their defaults, and a null bean gives null.
	 */
	private VCourse toVCourse(CourseDetailBean cdb) {
		VCourse vCourse = null;
		if (cdb != null) {
			vCourse = new VCourse();
			vCourse.setCtId(cdb.getCtId());
			vCourse.setLevel(cdb.getLevel());
			vCourse.setLatitude(cdb.getLatitude());
			vCourse.setLongitude(cdb.getLongitude());
			vCourse.setPrice(cdb.getPrice());
			vCourse.setJuli(cdb.getJuli());
			vCourse.setId(cdb.getId());
		}
		return vCourse;
	}

	@Override
	public void onPurchaseSuccess() {
	}

	@Override
	public void onError(int statusCode, Throwable error, int requestId) {
		if (payDialog != null) {
			payDialog.dismiss();
		}
		NetworkErrorHandler.showNetworkError(this, statusCode, error, requestId);
	}

	@Override
	public void onResult(Object data, int requestId) {
		if (requestId == 1) {
			Ordering ordering = (Ordering) data;
			// The dialog is only refreshed when both the order and its course are present.
			if (ordering != null && ordering.getCourse() != null) {// 更新数据
				payDialog.setAccountInfo(ordering.getScore(), ordering.getAmount(),
						ordering.getCoupons(), ordering.getCards());
			}
		} else if (requestId == 2) {
			PayResponse payResponse = (PayResponse) data;
			payDialog.showPayResult(payResponse);
		} else if (requestId == 10) {
			CourseDetailBean courseDetail = (CourseDetailBean) data;
			// Keeps storeName, caId and isCard aside, then replaces the pager's adapter with one
			// built on the new course.
			storeName = courseDetail.getStoreName();
			caId = courseDetail.getCaId();
			isCard = courseDetail.getIsCard();
			course = toVCourse(courseDetail);
			// Page order must match the tab buttons: 0 detail, 1 comments.
			tabAdapter = new CoursePagerAdapter(this, requestQueue, imageLoader, course);
			contentPager.setAdapter(tabAdapter);
		}
	}

	@Override
	public void submitPayment(boolean useCoupon, long couponId,
			int couponCount, Long useScore, Long useAmount) {

		// Creates the order for the loaded course and time with useScore, couponId, useCoupon,
		// couponCount and useAmount as given. This activity receives both the reply, as request 2,
		// and any error.
		ApiRequests.createOrder(requestQueue, course.getId(), course.getCtId(),
				useScore, couponId, useCoupon, couponCount, useAmount, this, this,
				2);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Resumes the purchase only if login produced a user and the course detail has already
		// arrived.
		if (requestCode == 1 && AppHelper.getCurrentUser() != null && course != null) {
			Intent intent = new Intent(CourseActivity.this,
					XBKOrderConfirmActivity.class);
			intent.putExtra("courseId", course.getId());
			intent.putExtra("courseTimeId", course.getCtId());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View clickedView) {
		if (backButton.equals(clickedView)) {
			// Example: when opened with isBackActivity "true", back goes to MainActivity with
			// isFristLogin "true"; any other value, or none, just finishes.
			if("true".equals(fromLoginFlag)){
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("isFristLogin", "true");
				startActivity(intent);
				finish();
			}else{
				finish();
			}	
		} else if (firstTabButton.equals(clickedView)) {
			// The tab buttons map to pages 0, 1 and 2; onPageSelected then updates which button is
			// disabled.
			contentPager.setCurrentItem(0);
		} else if (secondTabButton.equals(clickedView)) {
			contentPager.setCurrentItem(1);
		} else if (thirdTabButton.equals(clickedView)) {
			contentPager.setCurrentItem(2);
		} else if (orderButton.equals(clickedView)) {
			if (AppHelper.getCurrentUser() == null) {
				Intent intent = new Intent(CourseActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, 1);
			} else if (course != null) {
				Intent intent = new Intent(CourseActivity.this,
						XBKOrderConfirmActivity.class);
				intent.putExtra("courseId", course.getId());
				intent.putExtra("courseTimeId", course.getCtId());
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		ViewInjector.inject(this, R.id.class);
		locationHelper = LocationStore.getLocation(this);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		// The id arrives either inside a serialized VCourse when isAddPage is true, or as the
		// courseId long, which defaults to 0 when absent.
		boolean fromAdd=getIntent().getBooleanExtra("isAddPage",false);
		if(fromAdd){
			courseId=((VCourse) getIntent().getSerializableExtra("course")).getId();
			fromLoginFlag=getIntent().getStringExtra("isBackActivity");
		}else{
			courseId=getIntent().getLongExtra("courseId", 0);
			fromLoginFlag=getIntent().getStringExtra("isBackActivity");
		}
		
		// The pager stays without an adapter until this request returns.
		ApiRequests.fetchCourseDetail(requestQueue, courseId, this, 10);

		cityCode = locationHelper.getCityCode();
		contentPager.addOnPageChangeListener(this);

		backButton.setOnClickListener(this);
		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);
		thirdTabButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, so a held key does not fire twice. Returning true
		// keeps the default back handling from also running.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if("true".equals(fromLoginFlag)){
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("isFristLogin", "true");
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The current page's tab is disabled and the others are enabled; any position past 1
		// counts as the third tab.
		if (position == 0) {
			firstTabButton.setEnabled(false);
			secondTabButton.setEnabled(true);
			thirdTabButton.setEnabled(true);
		} else if (position == 1) {
			firstTabButton.setEnabled(true);
			secondTabButton.setEnabled(false);
			thirdTabButton.setEnabled(true);
		} else {
			firstTabButton.setEnabled(true);
			secondTabButton.setEnabled(true);
			thirdTabButton.setEnabled(false);
		}

		// 重新加载零时数据
		tabAdapter.select(position);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels this activity's tagged requests, so replies do not arrive after it stops.
		requestQueue.cancelAll(this);
	}
}
