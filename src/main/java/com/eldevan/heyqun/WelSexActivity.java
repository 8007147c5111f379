/*
 * Shows the nearest store for the user's city and location above a list of recommended courses.
 * The course list comes from the "courses" intent extra and is handed to a CourseAdapter in a
 * RecyclerView. Store details are requested asynchronously through ApiRequests with request code 1
 * and fill their views in onResult when the response arrives. Choosing a course, either from the
 * list or through the first-course button, opens CourseActivity with that course and closes this
 * screen. Home and start both open MainActivity with "isFristLogin" set.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.adapter.CourseAdapter;
import com.eldevan.heyqun.adapter.CourseClickListener;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VCourse;

import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class WelSexActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object>, CourseClickListener {
	private RequestQueue requestQueue;
	/**
	 * Read from the "courses" extra; the adapter displays it, and the first-course button uses
	 * index 0.
	 */
	private List<VCourse> courses;
	private ImageLoader imageLoader;
	private CourseAdapter courseAdapter;
	/** 所在城市 */
	private String cityCode;
	/** 经度 */
	private double lng;
	/** 维度 */
	private double lon;

	@ViewInject(id = R.id.home_button)
	private TextView homeButton;
	@ViewInject(id = R.id.store_image)
	private NetworkImageView storeImage;
	@ViewInject(id = R.id.store_name_text)
	private TextView storeNameText;
	@ViewInject(id = R.id.intro_text)
	private TextView introText;
	@ViewInject(id = R.id.distance_text)
	private TextView distanceText;
	@ViewInject(id = R.id.store_learnNum_text)
	private TextView learnNumText;
	@ViewInject(id = R.id.first_course_button)
	private TextView firstCourseButton;
	@ViewInject(id = R.id.start_button)
	private TextView startButton;

	/**
	 * Must run after imageLoader and courses are set, since the adapter receives both. Passing
	 * this as the CourseClickListener routes row taps to onCourseClick.
	 */
	private void initRecyclerView() {
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		courseAdapter = new CourseAdapter(getBaseContext(), getLayoutInflater(), this.imageLoader, this);
		courseAdapter.setData(courses);
		recyclerView.setAdapter(courseAdapter);
	}

	/**
	 * Sends the same extras as the first-course button, so both paths open CourseActivity the same
	 * way.
	 */
	@Override
	public void onCourseClick(View v, VCourse course, int positoin) {
		Intent intent = new Intent();
		intent.putExtra("course", course);
		intent.putExtra("isBackActivity", "true");
		intent.setClass(v.getContext(), CourseActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Handles only request code 1, the code passed with the store query in onCreate. A null result
	 * leaves the store views as the layout defines them, and the entity is assumed to be a
	 * CourseAddress.
	 */
	@Override
	public void onResult(Object result, int requestCode) {
		if (1 == requestCode) {
			Result r = (Result) result;
			if (r != null) {
				CourseAddress address = (CourseAddress) r.getEntity();
				storeImage.setImageUrl(address.getShowStoreImg(), this.imageLoader);
				storeNameText.setText(address.getStoreName());
				introText.setText(address.getIntroduction());
				distanceText.setText(address.getFormatJuli());
				learnNumText.setText(address.getFormatLearnNum());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (homeButton.equals(v)) { // 首页
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isFristLogin", "true");
			this.startActivity(intent);
			this.finish();
		} else if (v.equals(firstCourseButton)) { // 推荐第一道课程
			Intent intent = new Intent();
			intent.putExtra("course", courses.get(0));
			intent.putExtra("isBackActivity", "true");
			intent.setClass(v.getContext(), CourseActivity.class);
			startActivity(intent);
			this.finish();
		} else if (v.equals(startButton)) { // 自由逛逛 结束此次启动页
			Intent intent = new Intent(v.getContext(), MainActivity.class);
			intent.putExtra("isFristLogin", "true");
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wel_act_sex);
		ViewInjector.inject(this, R.id.class);
		this.requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		Intent intent = getIntent();
		this.cityCode = intent.getStringExtra("cityCode");
		// Each default is the field's current value, which is 0.0 on a new activity, so missing
		// extras yield 0.0.
		this.lng = intent.getDoubleExtra("lng", lng);
		this.lon = intent.getDoubleExtra("lon", lon);
		courses = (List<VCourse>) getIntent().getSerializableExtra("courses");
		// The store request goes out before the list is built, and its response arrives later
		// through onResult.
		ApiRequests.getNearbyCourseAddress(this.requestQueue, lng, lon, cityCode, this, 1);
		this.initRecyclerView();
		homeButton.setOnClickListener(this);
		firstCourseButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.requestQueue.cancelAll(this);
	}

}
