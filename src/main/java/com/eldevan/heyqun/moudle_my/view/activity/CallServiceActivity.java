/*
 * Shows the contact-customer-service screen from the activity_callservice layout; after the
 * superclass's onCreate the view fields are injected, and the back button, wired in onStart,
 * closes the screen.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;

/**
 * 联系客服界面<br>
 *
 */
public class CallServiceActivity extends LoginRequiredActivity
		implements View.OnClickListener {

	@ViewInject(value = R.id.fw_head_back)
	private View backButton;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fw_head_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callservice);
		ViewInjector.inject(this, R.id.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// setOnClickListener replaces any earlier listener, so repeating this on every start does
		// not stack handlers.
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
