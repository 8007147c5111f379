/*
 * Shows an introduction screen with back and next buttons; next opens AccountFinishActivity and
 * leaves this screen on the stack.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;

public class MsgIntroduceActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.ibtn_back)
	private View backButton;
	@ViewInject(R.id.tv_complete)
	private View nextButton;

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		} else {
			// Only the next button reaches this branch, because onStart gives the listener to just
			// these two views.
			startActivity(new Intent(this, AccountFinishActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_intruduce);
		ViewInjector.inject(this, R.id.class);
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

}
