/*
 * Landing page for discounted courses. Four buttons open the card list screen with a card type
 * from 1 to 4, and a rush-buy button opens the card screen. onCreate takes the city code from the
 * stored location and requests the card types (code 0) and the rush-buy state (code 1). A rush-buy
 * state of 0 or 1 starts a countdown that ticks once a second: countdownTask reposts itself every
 * 1000 ms and sends a message that handler turns into the timer text. When the countdown drops
 * below zero the state is fetched again, and onDestroy removes the pending task.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.ObjectCache;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.CardActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.CourseCardType;
import com.eldevan.heyqun.entity.IndexSet;
import com.eldevan.heyqun.moudle_home_page.entity.RushBuyingBean;

import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 优惠课程：包括月卡，季卡，半年卡，年卡
 */
public class WelfareCourseActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
	@ViewInject(id = R.id.backButton)
	private View backButton;
	@ViewInject(id = R.id.rushBuyingButton)
	private View rushBuyingButton;
	@ViewInject(id = R.id.timerText)
	TextView timerText;
	@ViewInject(id = R.id.monthCardButton)
	private View monthCardButton;
	@ViewInject(id = R.id.seasonCardButton)
	private View seasonCardButton;
	@ViewInject(id = R.id.halfYearCardButton)
	private View halfYearCardButton;
	@ViewInject(id = R.id.yearCardButton)
	private View yearCardButton;
	
	private RequestQueue requestQueue;
	private String cityCode;
	private int rushBuyingStatus = -1; // 0-抢购进行中 ;1-抢购未开始; 2-抢购已结束
	/**
	 * Remaining time in milliseconds. handler subtracts 1000 on each tick.
	 */
	long countdown;
	private Location2 cityHelper;
	// 获取所有的卡种数据
	private List<CourseCardType> cardTypes;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			long l = countdown;
			countdown -= 1000;

			long day = 0;
			long hour = 0;
			long min = 0;
			long sec= 0;
			String time ="";
			day = l / (24 * 60 * 60 * 1000);
			hour = (l / (60 * 60 * 1000) -  day * 24);
			min = ((l / (60 * 1000)) - day * 24 * 60  - hour * 60);
			sec = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			if (day != 0) time += day + "天";

			time += hour < 10 ? "0" + hour + ":" : hour + ":";
			time += min < 10 ? "0" + min + ":" : min + ":";
			time += sec < 10 ? "0" + sec : sec + "";
			timerText.setText(time);
		}
	};

	// 每秒刷新一次倒计时
	Runnable countdownTask = new Runnable() {

		// Each run posts itself again after 1000 ms, so a single post starts a repeating loop.
		// Past zero the loop ends and the rush state is asked for again; its answer starts the
		// next loop.
		@Override
		public void run() {
			if (countdown < 0) {
				ApiRequests.getRushBuying(requestQueue, cityCode, WelfareCourseActivity.this, 1);
				return;
			}
			handler.sendEmptyMessage(100);
			handler.postDelayed(countdownTask, 1000);
		}
	};

	private void startCountdown() {
		// Posts the task at once; its first run shows the current value and then schedules the
		// next run.
		handler.post(countdownTask);
	}

	@Override
	public void onResult(Object result, int requestCode) {
		switch (requestCode) {
		case 0:
			IndexSet set = (IndexSet) result;
			cardTypes = set.getTypeList();
			break;
		case 1:
			RushBuyingBean rushBuying = (RushBuyingBean) result;
			// 抢购状态
			if (rushBuying.getNotice() != null) {
				rushBuyingStatus = rushBuying.getNotice().getStatus();
			} else {
				rushBuyingStatus = 2;
			}
			if (rushBuyingStatus == 0 || rushBuyingStatus == 1) {
				// The notice is non-null here, because a null notice forces status 2.
				countdown = rushBuying.getNotice().getCountdown();
				// Every status 0 or 1 answer starts a loop. Besides onCreate, the only request for
				// the state comes from the task after its loop has ended below zero.
				startCountdown();
				switch (rushBuyingStatus) {
				case 0:
					rushBuyingButton.setBackgroundResource(R.drawable.rush_buying_flag_rushing);
					break;
				case 1:
					rushBuyingButton.setBackgroundResource(R.drawable.rush_buying_flag_not_begin);
					break;
				default:
					break;
				}
			} else {
				rushBuyingButton.setBackgroundResource(R.drawable.rush_buying_flag_ended);
			}
			break;
		default:break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.rushBuyingButton:
			// 只有在【抢购】进行中和未开始状态下才可以进行点击
			if (rushBuyingStatus == 0 || rushBuyingStatus == 1) {
				Intent intent = new Intent(this, CardActivity.class);
				intent.putExtra("position", 0);
				// 将所有的卡种信息传递而不是仅仅是单个卡种的信息
				ObjectCache.put("TYPES", cardTypes);
				startActivity(intent);
			} else {
				Toast.makeText(this, "还没有可以购买的抢购套餐", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.monthCardButton:{
			// 月卡
			Intent intent = new Intent(this, WelfareCardMsgActivity.class);
			intent.putExtra("title", "月卡");
			intent.putExtra("cityCode", cityCode);
			// The four buttons send card types 1 to 4, month to year; WelfareCardMsgActivity falls
			// back to 1 when the extra is missing.
			intent.putExtra("cardType", 1);
			startActivity(intent);
		}break;
		case R.id.seasonCardButton:{
			// 季卡
			Intent intent = new Intent(this, WelfareCardMsgActivity.class);
			intent.putExtra("title", "季卡");
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("cardType", 2);
			startActivity(intent);
		}break;
		case R.id.halfYearCardButton:{
			// 半年卡
			Intent intent = new Intent(this, WelfareCardMsgActivity.class);
			intent.putExtra("title", "半年卡");
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("cardType", 3);
			startActivity(intent);
		}break;
		case R.id.yearCardButton:{
			// 年卡
			Intent intent = new Intent(this, WelfareCardMsgActivity.class);
			intent.putExtra("title", "年卡");
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("cardType", 4);
			startActivity(intent);
		}break;
		default: break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_course);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// 获取默认城市的CODE
		cityHelper = LocationStore.getLocation(this);
		// The city comes from the stored location, not from the launching intent.
		cityCode = cityHelper.getCityCode();
		// 获取所有的卡种（年卡、半年卡、季卡、月卡）
		ApiRequests.getIndexSet(requestQueue, cityCode, this, 0);
		// 获取指定城市的抢购倒计时
		ApiRequests.getRushBuying(requestQueue, cityCode, this, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		rushBuyingButton.setOnClickListener(this);
		monthCardButton.setOnClickListener(this);
		seasonCardButton.setOnClickListener(this);
		halfYearCardButton.setOnClickListener(this);
		yearCardButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests tagged with this activity. The countdown loop keeps running
		// while the activity is stopped.
		requestQueue.cancelAll(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending task ends the self-reposting loop; without this it would keep
		// posting after the activity is destroyed.
		handler.removeCallbacks(countdownTask);
	}
}
