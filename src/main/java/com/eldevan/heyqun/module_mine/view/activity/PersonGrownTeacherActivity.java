/*
 * Teacher growth screen. The header shows the scores, avatar, level and this month's course count,
 * and three tabs switch a fragment area between the current month, a middle tab and last month.
 * onCreate requests the teacher info (code 0) and shows the middle fragment. The reply fills the
 * header and stores this month's and last month's course lists in two bundles that the month
 * fragments receive as arguments. Each fragment is built on first use and reused on later
 * switches.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.module_mine.entity.MineUserTeacherInfo;
import com.eldevan.heyqun.module_mine.entity.MineUserTeacherInfo.EntityBean.LastCourseBean;
import com.eldevan.heyqun.module_mine.entity.MineUserTeacherInfo.EntityBean.ThisCourseBean;
import com.eldevan.heyqun.module_mine.view.fragment.CurrentMonthFragment;
import com.eldevan.heyqun.module_mine.view.fragment.LastMonthFragment;
import com.eldevan.heyqun.module_mine.view.fragment.MiddleTabFragment;

import java.util.ArrayList;
import com.eldevan.heyqun.api.ApiRequests;

public class PersonGrownTeacherActivity extends BaseActivity2 implements
		View.OnClickListener, DataCallback<Object> {
	@ViewInject(R.id.backButton)
	private View backButton;
	@ViewInject(R.id.totalScoreText)
	private TextView totalScoreText;
	@ViewInject(R.id.teacherScoreText)
	private TextView scoreText;
	@ViewInject(R.id.avatarView)
	private NetworkImageView avatarView;
	@ViewInject(R.id.levelText)
	private TextView levelText;
	@ViewInject(R.id.currentMonthTab)
	private View currentMonthTab;
	@ViewInject(R.id.middleTab)
	private View middleTab;
	@ViewInject(R.id.lastMonthTab)
	private View lastMonthTab;
	@ViewInject(R.id.courseCountText)
	private TextView courseCountText;
	private CurrentMonthFragment currentMonthFragment;
	private MiddleTabFragment middleFragment;
	private LastMonthFragment lastMonthFragment;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Handed to CurrentMonthFragment when it is first created; onResult puts the list in it under
	 * the key currentMonth.
	 */
	private Bundle currentMonthArgs = new Bundle();
	/**
	 * Handed to LastMonthFragment when it is first created; onResult puts the list in it under the
	 * key lastMonth.
	 */
	private Bundle lastMonthArgs = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_grown_teacher);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		// A separate bitmap cache for each activity instance, used to load avatarView.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		ApiRequests.getTeacherInfo(requestQueue, this, 0);
		// The middle tab is the starting view; it takes no arguments, so it does not depend on the
		// reply.
		showMiddleFragment();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are attached on every resume; setting the same listener again just replaces
		// it.
		backButton.setOnClickListener(this);
		currentMonthTab.setOnClickListener(this);
		middleTab.setOnClickListener(this);
		lastMonthTab.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(this);
	}

	@Override
	public void onResult(Object data, int requestCode) {
		switch (requestCode) {
		case 0:
			MineUserTeacherInfo info = (MineUserTeacherInfo) data;
			totalScoreText.setText(info.getEntity().getTotalScore()+"");
			scoreText.setText(info.getEntity().getScore()+"");
			// The icon path is made absolute before imageLoader fetches it.
			avatarView.setImageUrl(
					ApiRequests.toAbsoluteUrl(info.getEntity()
							.getIcon()), imageLoader);

			levelText.setText(info.getEntity().getTeacherLevel());
			courseCountText.setText("小班课"+info.getEntity().getThisCourseNum()+"节");
			ArrayList<LastCourseBean> lastCourses=info
					.getEntity().getLastCourse();
			ArrayList<ThisCourseBean> thisCourses=info
							.getEntity().getThisCourse();
			// The lists are only stored for the month fragments here; the header is the only view
			// this reply updates directly.
			currentMonthArgs.putSerializable("currentMonth", thisCourses);
			lastMonthArgs.putSerializable("lastMonth", lastCourses);
		}

	}

	private void showLastMonthFragment() {
		// Created once, with its argument bundle attached before it is first added.
		if (lastMonthFragment == null) {
			lastMonthFragment = new LastMonthFragment();
			lastMonthFragment.setArguments(lastMonthArgs);
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// replace removes whatever fragment sits in fragmentContent and adds this one.
		ft.replace(R.id.fragmentContent, lastMonthFragment);
		ft.commit();
	}

	private void showMiddleFragment() {
		if (middleFragment == null) {
			middleFragment = new MiddleTabFragment();
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentContent, middleFragment);
		ft.commit();
	}

	private void showCurrentMonthFragment() {
		if (currentMonthFragment == null) {
			currentMonthFragment = new CurrentMonthFragment();
			currentMonthFragment.setArguments(currentMonthArgs);
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentContent, currentMonthFragment);
		ft.commit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.currentMonthTab:
			// The selected tab turns white and the other two turn deep_yellow; each tab case
			// repeats this for its own tab.
			currentMonthTab
					.setBackgroundColor(getResources().getColor(R.color.white));
			middleTab.setBackgroundColor(getResources().getColor(
					R.color.deep_yellow));
			lastMonthTab.setBackgroundColor(getResources().getColor(
					R.color.deep_yellow));
			showCurrentMonthFragment();
			break;

		case R.id.middleTab:
			middleTab
					.setBackgroundColor(getResources().getColor(R.color.white));
			currentMonthTab.setBackgroundColor(getResources().getColor(
					R.color.deep_yellow));
			lastMonthTab.setBackgroundColor(getResources().getColor(
					R.color.deep_yellow));
			showMiddleFragment();
			break;
		case R.id.lastMonthTab:

			lastMonthTab
					.setBackgroundColor(getResources().getColor(R.color.white));
			middleTab.setBackgroundColor(getResources().getColor(
					R.color.deep_yellow));
			currentMonthTab.setBackgroundColor(getResources().getColor(
					R.color.deep_yellow));
			showLastMonthFragment();
			break;

		}
	}

}
