/*
 * Hub screen with four buttons: three open welfare sub-screens and one closes the screen. The city
 * code from the launching intent is read in onCreate and forwarded only to the course screen. The
 * two student screens are started with no extras. Click listeners are bound in onStart.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;

public class WelfareActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.backButton)
	private View backButton;
	@ViewInject(id = R.id.courseButton)
	private View courseButton;
	@ViewInject(id = R.id.oldStudentButton)
	private View oldStudentButton;
	@ViewInject(id = R.id.newStudentButton)
	private View newStudentButton;
	private String cityCode;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.courseButton:
			Intent intent = new Intent(this, WelfareCourseActivity.class);
			// cityCode is null when the launching intent carried none, and it is passed through
			// unchanged.
			intent.putExtra("cityCode", cityCode);
			startActivity(intent);
			break;
		case R.id.oldStudentButton:
			startActivity(new Intent(this, WelfareOldstuActivity.class));
			break;
		case R.id.newStudentButton:
			startActivity(new Intent(this, WelfareNewstuActivity.class));
			break;
		case R.id.backButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare);
		ViewInjector.inject(this, R.id.class);
		// 获取城市的CODE
		cityCode = getIntent().getStringExtra("cityCode");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		courseButton.setOnClickListener(this);
		oldStudentButton.setOnClickListener(this);
		newStudentButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
