/*
 * Shows a grid of 56 selectable time slots for a group-class booking and sends the booking to the
 * server. onCreate reads people type, goal and time type from the launching intent, builds the
 * slot list and binds it to the grid, with submit disabled at first. On submit, a logged-out user
 * is sent to login with request code 0, and onActivityResult repeats the same save call after a
 * successful login. The server reply arrives in onResult, which may show a toast and opens the
 * thanks page.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.LoginActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.CustomTimeAdapter;
import com.eldevan.heyqun.moudle_my.entity.CustomTimeBean;
import com.eldevan.heyqun.moudle_home_page.entity.SaveUserOrderFedbackResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * @see 团课自定义时间
 *
 */
public class CustomFreeYogatimeActivity extends BaseActivity implements
		OnClickListener, DataCallback<Object> {

	String timeText;

	@ViewInject(id = R.id.back_button)
	private View backButton; // 返回按钮

	@ViewInject(id = R.id.submit_button)
	Button submitButton; // 提交按钮

	@ViewInject(id = R.id.time_grid)
	private GridView timeGrid;

	/**
	 * Sent unchanged as the remark in each save call; nothing in this class changes it.
	 */
	String remark = "";

	private RequestQueue requestQueue; // 异步请求队列
	/**
	 * Passed as the final argument of both save calls.
	 */
	private final int defaultValue = 0; // 默认整型值
	private int peopleType;// 人群
	private int userGoal;// 修习目标
	private int timeType;// 修习时间
	private int sessionType;

	List<CustomTimeBean> timeBeans;
	CustomTimeAdapter timeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_freetime);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		submitButton.setEnabled(false);
		// 获取调制了该页面的前一个页面传过来的用户选择的内容参数
		peopleType = getIntent().getIntExtra("peopleType", peopleType);
		// The fallback is the field itself, still 0 at this point, so a missing extra leaves each
		// value at 0.
		userGoal = getIntent().getIntExtra("userGoal", userGoal);
		timeType = getIntent().getIntExtra("timeType", timeType);

		// Must run before the adapter is built, since timeBeans is null until this fills it.
		initTimeList();

		timeAdapter = new CustomTimeAdapter(this,timeBeans);
		timeGrid.setAdapter(timeAdapter);
		timeGrid.setOnItemClickListener(new CustomTimeItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 marks the login screen opened from onClick; only a successful login
		// retries the save with the same fields, so a cancelled login sends nothing.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			ApiRequests.saveUserOrderFeedback(requestQueue, this.peopleType, this.userGoal,
					this.timeType, this.sessionType, this.remark, this,
					defaultValue);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.submit_button:
			// 用户提交预约信息给后台
			if (AppHelper.getCurrentUser() == null) {
				Intent toLoginActivity = new Intent(this, LoginActivity.class);
				// Request code 0 routes the login result back to onActivityResult.
				this.startActivityForResult(toLoginActivity, 0);
			} else {
				ApiRequests.saveUserOrderFeedback(requestQueue, this.peopleType, this.userGoal,
						this.timeType, this.sessionType, this.remark, this,
						defaultValue);
			}
			break;
		}
	}
	
	/**
	 * 保存用户反馈的数据
	 */
	@Override
	public void onResult(Object result, int apiName) {
		// The cast assumes the reply is a SaveUserOrderFedbackResult; a null reply passes the cast
		// and is handled below.
		SaveUserOrderFedbackResult feedback = (SaveUserOrderFedbackResult) result;
		// Success here means only that resultObj is present, and the toast shows that resultObj
		// text.
		boolean isOk = feedback != null && feedback.getResultObj() != null; // 服务器处理成功,还是失败
		if (isOk) {
			Toast.makeText(this, feedback.getResultObj(), Toast.LENGTH_SHORT)
					.show();
		}
		// Any reply opens the thanks page, whether or not the toast was shown; an empty reply
		// (null) opens nothing.
		Intent toTanksActivity = new Intent(this, ThanksActivity.class);
		if (feedback != null) {
			toTanksActivity.putExtra("resultObj", feedback.getResultObj());
			toTanksActivity.putExtra("desc", feedback.getResultDesc());
			toTanksActivity.putExtra("isNewUser", feedback.getEntity());
			startActivity(toTanksActivity);
		}
	}

	Set<String> selectedTimes = new HashSet<String>();
	private void initTimeList(){
		timeBeans = new ArrayList<CustomTimeBean>();
		// Builds 56 slots as 8 groups of 7: index i gives week i/7+1 (1 to 8) and time i%7+1 (1 to
		// 7); e.g. i=23 gives week 4, time 3, label "4-3" and point 23.
		for(int i = 0; i<56; i++){
			CustomTimeBean timeBean = new CustomTimeBean();
			timeBean.setPoint(i);
			timeBean.setWeek(i/7+1);
			timeBean.setTime(i%7+1);
			timeBean.setTimeStr((i/7+1)+"-"+(i%7+1));
			timeBean.setClick(false);
			// Inserted in index order, so a slot's list position equals its point value.
			timeBeans.add(i, timeBean);
		}
	}
}
