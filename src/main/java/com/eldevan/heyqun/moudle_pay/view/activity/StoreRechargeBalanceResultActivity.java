/*
 * Shows the recharged amount and lets the user go back or on to the balance screen. The amount
 * comes from the double extra rechargeBalanceNum, default 0; for example, 100.0 shows as ¥100.0.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyBalanceActivity;

/**
 * 充值结果界面
 */
public class StoreRechargeBalanceResultActivity extends LoginRequiredActivity implements View.OnClickListener {
	@ViewInject(R.id.back_button)
	private View backButton;

	@ViewInject(R.id.balance_text)
	private TextView balanceText;

    @ViewInject(R.id.my_balance_button)
    private View myBalanceButton;

	@Override
	public void onClick(View view) {
		if (view.equals(backButton)) {
			finish();
		} else if (view.equals(myBalanceButton)) {
            // Opens the balance screen without finishing this one, so back returns here.
            Intent intent = new Intent(this, MyBalanceActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_recharge_balance_result);
		ViewInjector.inject(this, R.id.class);

		double balanceNum = getIntent().getDoubleExtra("rechargeBalanceNum", 0);
		balanceText.setText("¥" + balanceNum);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are attached here, after onCreate has injected the views.
		backButton.setOnClickListener(this);
        myBalanceButton.setOnClickListener(this);
	}

}
