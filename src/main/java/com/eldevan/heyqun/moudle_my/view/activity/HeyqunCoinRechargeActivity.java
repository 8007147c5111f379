/*
 * Coin balance screen with links to the records, withdrawal, the recharge service terms and
 * recharge payment. Two requests share onResult and are told apart by request code. Code 1, sent
 * from onCreate, asks whether recharge is allowed and sets canRecharge and the recharge button's
 * background; code 0, sent from every onResume, reloads the balance. onClick builds one Intent per
 * button id and starts it at the end, except for back, unknown ids and a recharge tap while
 * canRecharge is false, which return early.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.CashActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.MyYuE;
import com.eldevan.heyqun.moudle_pay.view.activity.RechargePayActivity;
import com.google.gson.JsonObject;

import java.util.List;

public class HeyqunCoinRechargeActivity extends LoginRequiredActivity implements
		OnClickListener, DataCallback<Object> {
	@ViewInject(R.id.back)
	private View backButton;
	@ViewInject(R.id.record_button)
	private View detailButton;
	@ViewInject(R.id.balance_text)
	private TextView balanceText;
	@ViewInject(R.id.withdraw_button)
	private View cashButton;
	@ViewInject(R.id.recharge_button)
	private View rechargeButton;
	@ViewInject(R.id.service_button)
	private View serviceButton;
 
	private RequestQueue requestQueue;
	/**
	 * Starts false, so recharge taps do nothing until a code-1 response carries the code "1".
	 */
	private boolean canRecharge; // 是否可以充值。

	@Override
	public void onResult(Object result, int requestCode) {
		if (requestCode == 0) {
			MyYuE myCoins = (MyYuE) result;
			if (myCoins != null) {
				// Reloaded on every onResume, so the balance is fetched again after returning from
				// any screen opened here.
				balanceText.setText(myCoins.getTotalCoin() + "");
			}
		}else if(requestCode ==1){
			// The code-1 response is read as a list of JSON objects, and only the first element's
			// code field decides the state.
			List<JsonObject> data = (List<JsonObject>)result;
			// Any code other than the string "1" turns recharge off.
			if ("1".equals(data.get(0).get("code").getAsString())) {
				canRecharge = true;
				rechargeButton.setBackgroundResource(R.drawable.recharge_on);
			}else{
				canRecharge = false;
				rechargeButton.setBackgroundResource(R.drawable.recharge_off);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			return;
		case R.id.record_button:
			intent = new Intent(this, HeyqunCoinDetailActivity.class);
			break;
		case R.id.recharge_button:
			// A disallowed recharge tap returns with no message; the off background is the only
			// cue.
			if(canRecharge ){
				intent = new Intent(this, RechargePayActivity.class);
			}else{
				return;
			}
			break;
		case R.id.service_button:
			intent = new Intent(this, com.eldevan.heyqun.WebActivity.class);
			intent.putExtra("WebTitle", "示例充值服务协议");
			intent.putExtra("WebUrl",
					"https://www.app-host.example/7life/res/recharge_service.htm");
			break;
		case R.id.withdraw_button:
			intent = new Intent(this, CashActivity.class);
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heyqun_coin_recharge);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// Requested once per creation, unlike the balance, which is reloaded in onResume.
		ApiRequests.getIsRecharge(requestQueue,this,1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ApiRequests.getUserAccount(requestQueue, this, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this); // 充值
		serviceButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
