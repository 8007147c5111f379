/*
 * Shows the user's booked lessons as three swipeable order lists, chosen by the tabs lessonable,
 * evalable and finished at pages 0 to 2. Each page's OrderListAdapter is created once in onCreate
 * with its own argument pair, and all of them share one request queue. ListPagerAdapter inflates
 * order_list for each page and calls onBindPage, which hands the list view to its adapter. A list
 * loads only when its page is bound while current, or when it becomes selected. A successful
 * result for OrderListAdapter.REQUEST_CODE_REFRESH refreshes the shown list and clears the others.
 */
package com.eldevan.heyqun.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.fw.widget.ListPagerAdapter;
import com.eldevan.heyqun.Const;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.adapter.OrderListAdapter;

/**
 * 我的-预约课程ContainerView包含
 */
public class LessonFragment extends MainFragment 
	implements View.OnClickListener, ViewPager.OnPageChangeListener, ListPagerAdapter.Listener<OrderListAdapter> {

	@ViewInject
	private ViewPager pager;
	
	@ViewInject
	private View lessonable;
	
	@ViewInject
	private View evalable;
	
	@ViewInject
	private View finished;
	
	private ListPagerAdapter<OrderListAdapter> pagerAdapter;
	
	/**
	 * Holds a page asked for before the pager exists; onCreateView applies it.
	 */
	private int initPosition;
	private RequestQueue rQueue;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.rQueue = Const.newRequestQueue(getActivity());
		this.pagerAdapter = new ListPagerAdapter<OrderListAdapter>(getActivity(), R.layout.order_list, this);

		// The adapters are added in tab order, so adapter index i backs page i.
		this.pagerAdapter.add(new OrderListAdapter(this, this.rQueue, getActivity(), 3, null));
		this.pagerAdapter.add(new OrderListAdapter(this, this.rQueue, getActivity(), 5, 0));
		this.pagerAdapter.add(new OrderListAdapter(this, this.rQueue, getActivity(), 5, 1));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.lesson, container, false);
		ViewInjector.inject(this, view, R.id.class);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.addOnPageChangeListener(this);
		if (this.initPosition != this.pager.getCurrentItem())
			this.pager.setCurrentItem(this.initPosition);
		
		this.lessonable.setOnClickListener(this);
		this.evalable.setOnClickListener(this);
		this.finished.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancels pending requests tagged with this fragment; the queue itself is stopped in
		// onDestroy.
		this.rQueue.cancelAll(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.rQueue.stop();
	}

	public void onClick(View v) {
		if (lessonable.equals(v)) 
			this.pager.setCurrentItem(0);
		else if (evalable.equals(v)) 
			this.pager.setCurrentItem(1);
		else if (finished.equals(v)) 
			this.pager.setCurrentItem(2);
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	public void onPageSelected(int position) {
		// The selected tab is disabled and the other two are enabled. Any position other than 0 or
		// 1 is treated as the finished tab.
		if (position == 0) {
			this.lessonable.setEnabled(false);
			this.evalable.setEnabled(true);
			this.finished.setEnabled(true);
		} else if (position == 1) {
			this.lessonable.setEnabled(true);
			this.evalable.setEnabled(false);
			this.finished.setEnabled(true);
		} else {
			this.lessonable.setEnabled(true);
			this.evalable.setEnabled(true);
			this.finished.setEnabled(false);
		}
		
		// Selecting a page asks its adapter to load.
		this.pagerAdapter.get(position).load();
	}

	public void onPageScrollStateChanged(int state) {
		
	}

	public View onBindPage(View page, OrderListAdapter adapter, int position, int oldPosition) {
		adapter.setView((PullToRefreshListView) page);
		// The pager can bind neighbouring pages ahead of time, so only the current page loads at
		// bind time. The others wait for onPageSelected.
		if (position == this.pager.getCurrentItem()) {
			adapter.load();
		}
		return page;
	}
	
	public boolean selectPager(int position) {
		if (this.pager == null)
			this.initPosition = position;
		else {
			int currentPage = this.pager.getCurrentItem();
			if (currentPage != position) {
				this.pager.setCurrentItem(position);
				return true;
			}
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode)
			if (requestCode == OrderListAdapter.REQUEST_CODE_REFRESH) {
				// Example: with page 1 shown, adapter 1 refreshes while adapters 0 and 2 are only
				// cleared, leaving their reload to the load call made when they are selected.
				for (int i = 0; i < this.pagerAdapter.size(); i++) {
					OrderListAdapter adapter = this.pagerAdapter.get(i);
					if (i == this.pager.getCurrentItem())
						adapter.refresh();
					else
						adapter.clear();
				}
			}
	}
}
