/*
 * Shows the user's orders in a two-page pager: page 0 holds payable orders and page 1 holds all
 * orders. The tab buttons and page swipes stay in step: a click moves the pager, and a page change
 * sets the buttons and tells the adapter which page to load. One request queue is shared with the
 * pager adapter, and requests are cancelled on stop. A result from a screen the list opened forces
 * the visible page to refresh.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.heyqun.adapter.OrderListAdapter;
import com.eldevan.heyqun.adapter.OrderPagerAdapter;

public class OrderActivity extends UserCheckActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	
	public static final String EXTRA_NAEM_PAGE = "page";
	public static final int PAGE_ALL = 1;

	@ViewInject private View back;
	@ViewInject private ViewPager pager;
	@ViewInject private View payable, all;
	
	private RequestQueue rQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order);
		// Binding must follow setContentView so the @ViewInject fields find their views.
		ViewInjector.inject(this, R.id.class);
		
		rQueue = Const.newRequestQueue(this);
		pager.setAdapter(new OrderPagerAdapter(this, rQueue));
		pager.addOnPageChangeListener(this);

		back.setOnClickListener(this);
		payable.setOnClickListener(this);
		all.setOnClickListener(this);
		
		// A missing extra defaults to 0, so any value other than PAGE_ALL opens the payable page,
		// and the selection goes through onClick so the buttons and pager are set together.
		onClick(getIntent().getIntExtra(EXTRA_NAEM_PAGE, 0) == PAGE_ALL ? all : payable);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// This cancels only the requests tagged with this activity.
		rQueue.cancelAll(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue is stopped only on destroy, so it can still be used after a stop and restart.
		rQueue.stop();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int cur) {
		// The disabled button marks the active tab, so it cannot be clicked again.
		if(cur == 0) {
			payable.setEnabled(false);
			all.setEnabled(true);
		} else {
			payable.setEnabled(true);
			all.setEnabled(false);
		}
		
		((OrderPagerAdapter)pager.getAdapter()).select(cur);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onClick(View v) {
		// The back, payable and all views are compared by identity with the clicked view.
		if(back.equals(v)) {
			finish();
		} else if(payable.equals(v)) {
			payable.setEnabled(false);
			all.setEnabled(true);
			pager.setCurrentItem(0);
		} else if(all.equals(v)) {
			payable.setEnabled(true);
			all.setEnabled(false);
			pager.setCurrentItem(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// OrderListAdapter starts the pay, adjust and eval screens with REQUEST_CODE_REFRESH, so a
		// successful return refetches the current page and clears the other one.
		if(requestCode == OrderListAdapter.REQUEST_CODE_REFRESH && resultCode == RESULT_OK) {
			((OrderPagerAdapter)pager.getAdapter()).forcedRefresh(pager.getCurrentItem());
		}
	}
	
}
