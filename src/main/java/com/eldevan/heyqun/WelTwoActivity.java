package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.inject.ViewInjector;
import com.eldevan.fw.inject.ViewInject;
import com.eldevan.fw.net.callback.DataCallback;
import com.eldevan.heyqun.api.ApiClient;
import com.eldevan.heyqun.app.AppSession;
import com.eldevan.heyqun.entity.Result;

/** 引导页-2 */
public class WelTwoActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
	/**
	 * Second guide page. Only leaving for the home page reports the guide step.
	 */
	private RequestQueue requestQueue;
	/**
	 * Read at construction, before onCreate.
	 */
	private String userToken = AppSession.getUserToken();

	@ViewInject(id = R.id.next_button)
	private TextView nextButton;
	@ViewInject(id = R.id.home_button)
	private TextView homeButton;

	@Override
	public void onResult(Object result, int requestCode) {
		if (requestCode == 2) {
			Result r = (Result) result;
			r.isSuccess();
		}
	}

	@Override
	public void onClick(View v) {
		if (nextButton.equals(v)) { // 下一步
			Intent intent = new Intent(this, WelThreeActivity.class);
			this.startActivity(intent);
			this.finish();
		} else if (homeButton.equals(v)) { // 首页
			// Step 2 is reported with request code 2, which onResult checks. The screen then
			// leaves without waiting for the reply.
			ApiClient.submitGuideStep(requestQueue, userToken, 2, this, 2);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isFristLogin", "true");
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903412);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppSession.getRequestQueue(this);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}

}
