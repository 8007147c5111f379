/*
 * Wallet screen that loads the user's balance and score once, shows them with unit strings, and
 * opens the balance or gold detail screen with those values. The wallet request goes out in
 * onCreate with code 0, and onResult stores amount and score in fields so that later taps can pass
 * them on as intent extras.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.module_mine.entity.WalletBean;
import com.eldevan.heyqun.api.ApiRequests;

public class MineWalletActivity extends BaseActivity2 implements
		View.OnClickListener, DataCallback<Object> {
	@ViewInject(R.id.balanceLayout)
	private RelativeLayout balanceLayout;
	/**
	 * Balance from the last wallet reply; it stays 0 until the reply arrives, and a tap before
	 * then passes 0.
	 */
	private double amount = 0;
	@ViewInject(R.id.amountText)
	private TextView amountText;
	@ViewInject(R.id.heyqunGoldLayout)
	private RelativeLayout heyqunGoldLayout;
	@ViewInject(R.id.backButton)
	private View backButton;
	@ViewInject(R.id.scoreText)
	private TextView scoreText;
	/**
	 * Score from the last wallet reply, 0 until it arrives; passed as an int extra under
	 * heyqungoldNum.
	 */
	private int score;
	RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_user_wallet);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// The only request of this screen; nothing fetches the wallet again on resume.
		ApiRequests.getWallet(requestQueue, this, 0);
		backButton.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		heyqunGoldLayout.setOnClickListener(this);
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
			WalletBean bean = (WalletBean) data;
			amount = bean.getAmount();
			// Example: an amount of 12.5 shows as 12.5 followed by the element_unit string.
			amountText.setText(bean.getAmount()
					+ getResources().getString(R.string.element_unit));
			scoreText.setText(bean.getScore()
					+ getResources().getString(R.string.score_unit));
			score = bean.getScore();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.balanceLayout:
			Intent intent = new Intent();
			intent.setClass(this, MineAcountBalanceActivity.class);
			// Passed as a double extra under the key amount.
			intent.putExtra("amount", amount);
			startActivity(intent);
			break;
		case R.id.heyqunGoldLayout:
			Intent intent2 = new Intent();
			intent2.setClass(this, MineHeyqunGoldActivity.class);
			intent2.putExtra("heyqungoldNum", score);
			startActivity(intent2);
			break;

		}

	}
}
