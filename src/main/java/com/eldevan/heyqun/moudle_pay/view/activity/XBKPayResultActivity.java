/*
 * Shows the screen reached after a successful purchase. It logs one analytics event when created
 * and offers three ways out: back simply closes it, while home and lesson open MainActivity or
 * LessonActivity and then close it. The buttons are bound by injection in onCreate, and their
 * click listeners are attached in onStart, after that injection has filled the fields.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.LessonActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.tool.AnalyticsEvents;
import com.umeng.analytics.MobclickAgent;

/**
 * 小白卡购买成功
 */
public class XBKPayResultActivity extends BaseActivity2 implements OnClickListener {

	@ViewInject(R.id.activity_xbkpayresult_back_button)
	private View backButton;
	@ViewInject(R.id.activity_xbkpayresult_home_button)
	private View homeButton;
	@ViewInject(R.id.activity_xbkpayresult_lesson_button)
	private View lessonButton;
	
	@Override
	public void onClick(View v) {
		Intent intent ;
		// Home and lesson call finish after startActivity, so this screen leaves the back stack
		// and pressing back on the new screen does not return here.
		switch (v.getId()) {
		case R.id.activity_xbkpayresult_back_button:
			finish();
			break;
		case R.id.activity_xbkpayresult_home_button:
			intent= new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.activity_xbkpayresult_lesson_button:
			intent= new Intent(this, LessonActivity.class);
			intent.putExtra("page", 0);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		// Injection must follow setContentView, because onStart dereferences the three injected
		// fields and would fail if they were still null.
		ViewInjector.inject(this, R.id.class);
		MobclickAgent.onEvent(this, AnalyticsEvents.XBK_PAY_RESULT);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again on every restart, so the same listener is simply set again each time.
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		lessonButton.setOnClickListener(this);
	}
}
