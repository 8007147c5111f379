/*
 * Shows a two-tab coupon screen whose single content container holds one of two fragments, with
 * the unused-coupons tab opened first. onCreate inflates the layout, injects the annotated views
 * and opens the unused tab; onStart then wires the back button and both tab labels to onClick,
 * which either finishes or switches tabs. Each switch restyles both tabs and replaces the
 * container's fragment with one that is created lazily and kept in a field, so revisiting a tab
 * reuses the same fragment instance.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.fragment2.CouponAllFragment;
import com.eldevan.heyqun.fragment2.CouponListFragment;

public class CouponsNoActivity extends LoginRequiredActivity implements
		OnClickListener {
	@ViewInject(R.id.back)
	private View backButton;
	@ViewInject(R.id.tab_no_label)
	private TextView tabNoLabel;
	@ViewInject(R.id.tab_no_indicator)
	private View tabNoIndicator;
	@ViewInject(R.id.tab_used_label)
	private TextView tabUsedLabel;
	@ViewInject(R.id.tab_used_indicator)  
	private View tabUsedIndicator;

	/**
	 * Created on first show and kept for the activity's lifetime, so switching back re-adds this
	 * same instance instead of building a fresh one.
	 */
	private CouponListFragment unusedFragment;
	private CouponAllFragment usedFragment;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tab_no_label:
			showUnusedCoupons();
			break;
		case R.id.tab_used_label:
			showUsedCoupons();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons_no);
		// Must run before showUnusedCoupons, which dereferences the injected indicator and label
		// views.
		ViewInjector.inject(this, R.id.class);
		showUnusedCoupons();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		tabNoLabel.setOnClickListener(this);
		tabUsedLabel.setOnClickListener(this);
	}
	
	private void showUnusedCoupons(){
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		
		// The active tab gets a visible indicator and a red label; the other gets an invisible
		// indicator, which still takes its space, and a grey label.
		tabNoIndicator.setVisibility(View.VISIBLE);
		tabNoLabel.setTextColor(getCompatColor(R.color.red_text));
		tabUsedIndicator.setVisibility(View.INVISIBLE);
		tabUsedLabel.setTextColor(getCompatColor(R.color.grey_text));
		
		if(unusedFragment == null){
			unusedFragment = new CouponListFragment();
		}
		// replace removes whichever fragment is in the container before adding this one.
		transaction.replace(R.id.content_container, unusedFragment);
		transaction.commit();
	}
	
	private void showUsedCoupons(){
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		
		tabNoIndicator.setVisibility(View.INVISIBLE);
		tabNoLabel.setTextColor(getCompatColor(R.color.grey_text));
		tabUsedIndicator.setVisibility(View.VISIBLE);
		tabUsedLabel.setTextColor(getCompatColor(R.color.red_text));
		
		if(usedFragment == null){
			usedFragment = new CouponAllFragment();
		}
		transaction.replace(R.id.content_container, usedFragment);
		transaction.commit();
	}
}
