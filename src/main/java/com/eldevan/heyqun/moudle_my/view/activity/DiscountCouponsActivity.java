/*
 * Hosts two coupon tabs in R.id.container and lets the user enter a coupon through CouponDialog.
 * onCreate fetches the shared request queue, injects the views and then shows the first tab. Tab
 * clicks swap the fragment and recolor the tab labels and indicators. The dialog reports back
 * through useCoupon, and the request it triggers is answered in onResult with code 0.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.tool.CouponDialog;
import com.eldevan.heyqun.fragment2.CouponAllFragment;
import com.eldevan.heyqun.fragment2.CouponListFragment;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * Two-tab coupon screen. Each tab fragment is created on first use and then reused. As
 * CouponDialog.CouponCallback it forwards the received string to the coupon exchange call and toasts the
 * server's description.
 */
public class DiscountCouponsActivity extends BaseActivity2 implements
		View.OnClickListener, DataCallback<Result<Void>>, CouponDialog.CouponCallback {

	/**
	 * Package-visible and kept for the activity's lifetime. The first one exists from onCreate on,
	 * because showFirstFragment runs there.
	 */
	CouponListFragment firstFragment;
	CouponAllFragment secondFragment;

	@ViewInject(R.id.back_button)
	private View backView;

	@ViewInject(R.id.help_button)
	private View helpButton;

	@ViewInject(R.id.first_tab_button)
	private View firstTabButton;
	@ViewInject(R.id.first_tab_text)
	private TextView firstTabText;
	@ViewInject(R.id.first_tab_indicator)
	private View firstTabIndicator;

	@ViewInject(R.id.second_tab_button)
	private View secondTabButton;
	@ViewInject(R.id.second_tab_text)
	private TextView secondTabText;
	@ViewInject(R.id.second_tab_indicator)
	private View secondTabIndicator;

	private RequestQueue requestQueue;

	/**
	 * Returns the cached field as is, so the result is null only before showFirstFragment has run.
	 */
	public CouponListFragment getFirstFragment() {
		if (this.firstFragment != null) {
			return this.firstFragment;
		} else {
			return null;
		}
	}

	@Override
	public void onResult(Result<Void> o, int requestCode) {
		Result<Void> result = o;
		// A null description shows no toast. requestCode is not checked because useCoupon sends
		// the only request made here.
		if (result.getResultDesc() != null) {
			Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void useCoupon(String message) {
		// requestQueue is set in onCreate, before the help button can open the dialog.
		ApiRequests.createCouponInst(requestQueue, message, this, 0);
	}

	public void showSecondFragment() {
		// The selected tab gets welfare_text_color for both its text and its indicator. The other
		// tab gets welfare_text_color2 text and a welfare_line_color indicator. showFirstFragment
		// mirrors this with the roles swapped.
		FragmentTransaction trans = getFragmentManager().beginTransaction();
		{
			secondTabText.setTextColor(getResources().getColor(
					R.color.welfare_text_color));
			secondTabIndicator.setBackgroundColor(getResources().getColor(
					R.color.welfare_text_color));

			firstTabText.setTextColor(getResources().getColor(
					R.color.welfare_text_color2));
			firstTabIndicator.setBackgroundColor(getResources().getColor(
					R.color.welfare_line_color));

			if (secondFragment == null) {
				secondFragment = new CouponAllFragment();
			}
			// replace removes whatever fragment is in the container, so tapping the tab that is
			// already selected re-adds the same instance.
			trans.replace(R.id.container, secondFragment);

		}
		trans.commit();
	}

	public void showFirstFragment() {
		FragmentTransaction trans = getFragmentManager().beginTransaction();
		{
			firstTabText.setTextColor(getResources().getColor(
					R.color.welfare_text_color));
			firstTabIndicator.setBackgroundColor(getResources().getColor(
					R.color.welfare_text_color));

			secondTabText.setTextColor(getResources().getColor(
					R.color.welfare_text_color2));
			secondTabIndicator.setBackgroundColor(getResources().getColor(
					R.color.welfare_line_color));

			if (firstFragment == null) {
				firstFragment = new CouponListFragment();
			}
			trans.replace(R.id.container, firstFragment);
		}
		trans.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.help_button:
			CouponDialog dialog = new CouponDialog();
			dialog.show(getFragmentManager(), "coupon");
			break;

		case R.id.first_tab_button:
			showFirstFragment();
			break;

		case R.id.second_tab_button:
			showSecondFragment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discountcoupons_activity);

		requestQueue = AppHelper.getRequestQueue(this);
		ViewInjector.inject(this, R.id.class);
		// Must come after injection, because it reads the tab text and indicator fields.
		showFirstFragment();
	}

	@Override
	protected void onStart() {
		super.onStart();

		backView.setOnClickListener(this);

		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);

		helpButton.setOnClickListener(this);
	}

}
