/*
 * Lets the user pick a preset practice time for a group class from a radio group, or branch to the
 * custom time grid, and then submit the booking. People type and goal arrive from the launching
 * intent and are forwarded unchanged. onCheckedChanged maps the checked radio to goalType and sets
 * timeType and the submit button state, which decide what submit sends. A logged-out user goes
 * through login first with request code 0. onResult shows the server's answer and opens the thanks
 * page on success.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.LoginActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_home_page.entity.SaveUserOrderFedbackResult;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * @see 选择时间(团课)页
 *
 */
public class FreetimeActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener, DataCallback<Object> {

	@ViewInject(id = R.id.back_button)
	private View backButton; // 返回按钮

	@ViewInject(id = R.id.home_btn)
	private View homeButton; // 返回首页按钮

	@ViewInject(id = R.id.submit_button)
	private Button submitButton; // 提交按钮

	@ViewInject(id = R.id.goal_group)
	private RadioGroup goalGroup;
	
	private RequestQueue requestQueue; // 异步请求队列
	/**
	 * Index 0 to 7 of the chosen preset slot, set in onCheckedChanged and sent as the fourth value
	 * of the save call.
	 */
	private int goalType;// 修习时间
	private int peopleType;// 人群
	private int userGoal;// 修习目标
	/**
	 * 0 for a preset slot, 1 for the custom-time branch; reset on every check change.
	 */
	private int timeType;// 修习时间

	private String remark = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freetime);
		ViewInjector.inject(this, R.id.class);
		// 默认值为0
		peopleType = getIntent().getIntExtra("peopleType", 0);
		userGoal = getIntent().getIntExtra("userGoal", 0);

		requestQueue = AppHelper.getRequestQueue(this);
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
		homeButton.setOnClickListener(this);

		goalGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the login opened from onClick; only a successful login retries the
		// save, so a cancelled login sends nothing.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			ApiRequests.saveUserOrderFeedback(requestQueue, this.peopleType, this.userGoal,
					this.timeType, this.goalType, this.remark, this, 0);
		}
	}

	/**
	 * 选择时间
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each preset id maps to a fixed goalType, e.g. weekday_evening gives 3; the custom choice
		// leaves goalType at its previous value.
		switch (checkedId) {
		case R.id.weekend_evening:
			goalType = 0;
			break;
		case R.id.weekend_afternoon:
			goalType = 1;
			break;
		case R.id.weekend_morning:
			goalType = 2;
			break;
		case R.id.weekday_evening:
			goalType = 3;
			break;
		case R.id.weekday_night:
			goalType = 4;
			break;
		case R.id.weekday_afternoon:
			goalType = 5;
			break;
		case R.id.weekday_morning:
			goalType = 6;
			break;
		case R.id.wants_to_choice:
			goalType = 7;
			break;
		// Opens the custom grid page at once, passing people, goal and timeType 1; it is started
		// without a result, so nothing comes back here from it.
		case R.id.custom_free_time:
			timeType = 1;
			submitButton.setEnabled(false);
			// 将用户信息发送至下一个页面（自选时间），传递参数
			Intent toCustomFreetimeActivity = new Intent(this,
					CustomFreeYogatimeActivity.class);
			toCustomFreetimeActivity.putExtra("peopleType", peopleType); // 修习人群
			toCustomFreetimeActivity.putExtra("userGoal", userGoal); // 修习目标
			toCustomFreetimeActivity.putExtra("timeType", timeType); // 修习时间
			startActivity(toCustomFreetimeActivity);
			break;
		}
		// Runs after the switch for every check: a preset id enables submit with the active
		// background, while the custom choice disables it and greys it out.
		if (checkedId != R.id.custom_free_time) {
			timeType = 0;
			submitButton.setBackgroundResource(R.drawable.btn_submit);
			submitButton.setEnabled(true);
		} else {
			timeType = 1;
			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.btn_next_grey);
		}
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
				// Request code 0 ties the login result to onActivityResult.
				this.startActivityForResult(toLoginActivity, 0);
			} else {
				ApiRequests.saveUserOrderFeedback(requestQueue, this.peopleType, this.userGoal,
						this.timeType, this.goalType, this.remark, this, 0);
			}
			break;
		case R.id.home_btn:
			// Finishes this page after opening the main screen, so back does not return here.
			Intent toMainActivity = new Intent(this, MainActivity.class);
			startActivity(toMainActivity);
			finish();
			break;
		}
	}

	/**
	 * 保存用户反馈的数据
	 */
	@Override
	public void onResult(Object result, int apiName) {
		// Only apiName 0 is handled; other replies are ignored.
		if (apiName == 0) {
			SaveUserOrderFedbackResult feedback = (SaveUserOrderFedbackResult) result;
			// Unlike the presence check below, success here comes from the reply's own isSuccess
			// flag.
			boolean isOk = feedback != null && feedback.isSuccess(); // 服务器处理成功,还是失败
			// A null reply or one without resultObj shows a fixed server-fault toast; a reply with
			// resultObj but no success shows nothing.
			if (feedback != null && feedback.getResultObj() != null) {
				if (isOk) {
					// Shows resultDesc, then passes resultObj, desc and the entity as isNewUser to
					// the thanks page.
					Toast.makeText(this, feedback.getResultDesc(),
							Toast.LENGTH_SHORT).show();
					Intent toTanksActivity = new Intent(this,
							ThanksActivity.class);
					toTanksActivity.putExtra("resultObj",
							feedback.getResultObj());
					toTanksActivity.putExtra("desc", feedback.getResultDesc());
					toTanksActivity.putExtra("isNewUser", feedback.getEntity());
					startActivity(toTanksActivity);
				} 
			} else {
				Toast.makeText(this, "服务器故障", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
