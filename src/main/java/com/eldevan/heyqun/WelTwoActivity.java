/*
 * Guide step 2 offers two ways out. Next opens WelThreeActivity without any request. Home reports
 * guide step 2 to the server with request code 2, then opens MainActivity with "isFristLogin" set;
 * both paths finish this screen.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.api.ApiRequests;

/** 引导页-2 */
public class WelTwoActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
	private RequestQueue requestQueue;
	/**
	 * Read from AppHelper at construction time and sent with the home step report.
	 */
	private String userToken = AppHelper.getUdid();

	@ViewInject(id = R.id.next_button)
	private TextView nextButton;
	@ViewInject(id = R.id.home_button)
	private TextView homeButton;

	@Override
	public void onResult(Object result, int requestCode) {
		// Matches only the request code used by the home button's report.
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
			// The request is queued before this screen finishes, and its callback may arrive after
			// it has closed.
			ApiRequests.submitGuideStep(requestQueue, userToken, 2, this, 2);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isFristLogin", "true");
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wel_act_two);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}

}
