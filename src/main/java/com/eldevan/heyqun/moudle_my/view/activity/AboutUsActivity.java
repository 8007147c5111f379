/*
 * Shows the about screen, which must be reached while logged in, along with the installed app's
 * version name. It also has three buttons. Views are bound by annotation in onCreate, and
 * listeners are attached in onStart. A click either closes the screen or opens the advice screen
 * or a web page with the service agreement.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;

/**
 * 关于我们的界面
 */
public class AboutUsActivity extends LoginRequiredActivity implements View.OnClickListener {

	@ViewInject(R.id.close_button)
	private View closeButton;
	
	@ViewInject(R.id.advice_button)
	private View adviceButton;
	
	@ViewInject(R.id.agreement_button)
	private View agreementButton;
	
	@ViewInject(R.id.version_name)
	private TextView versionText;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		//通过注解获取bean
		ViewInjector.inject(this, R.id.class);

		// Relies on the injection above having filled versionText. The text is the installed
		// package's versionName.
		versionText.setText(AppHelper.getAppInfo(this).versionName);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		closeButton.setOnClickListener(this);
		adviceButton.setOnClickListener(this);
		agreementButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = null;
		// Close finishes without building an intent. The other two buttons build one that is
		// started after the switch, and any other id does nothing.
		switch (v.getId()) {
		
		case R.id.close_button:
			finish();
			break;
			
		case R.id.advice_button:
			intent = new Intent(this, AdviceActivity.class);
			break;
			
		case R.id.agreement_button:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("WebTitle", "蓝鸟服务协议");
			intent.putExtra("WebUrl", "https://www.mobile-app.example/app/res/user_service.htm");
			break;
		}
		
		if (intent!= null) {
			startActivity(intent);
		}
	}
}
