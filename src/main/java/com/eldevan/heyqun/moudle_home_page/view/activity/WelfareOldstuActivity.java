/*
 * Welfare screen that offers only a back action and a link to the coupon list. onCreate inflates
 * and injects the views, and onStart makes this activity the click handler for both.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.CouponActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;

public class WelfareOldstuActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.back_button)
	private View backView;
	
	@ViewInject(R.id.coupon_view)
	private View couponView;
	
	@Override
	public void onClick(View view) {
		// Dispatches on view id; an id not listed here does nothing.
		switch (view.getId()) {
		
			case R.id.back_button:
				finish();
				break;
	
			case R.id.coupon_view:
				// 优惠券
				startActivity(new Intent(this, CouponActivity.class));
				break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_oldstu_activity);
		ViewInjector.inject(this, R.id.class);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// Relies on ViewInjector having set both fields in onCreate, which runs before onStart.
		backView.setOnClickListener(this);
		couponView.setOnClickListener(this);
	}
	
	
	
}
