/*
 * Builds the two pages of the order screen. Page 0 is a list of status 1 orders, and page 1 is a
 * list of all orders under a search box. Each page's list adapter is created once in the
 * constructor and bound to every newly inflated list, so loaded rows outlive the page views. cur,
 * set by select, decides whether a newly built page fetches at once. A search from the button or
 * the keyboard's search action sets the name filter on the all-orders list and hides the keyboard.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;

public class OrderPagerAdapter extends PagerAdapter implements View.OnClickListener, TextView.OnEditorActionListener {
	
	private OrderListAdapter payableListAdapter;
	private OrderListAdapter allListAdapter;
	
	private EditText edit;
	
	private LayoutInflater inflater;
	/**
	 * Starts at 0 and changes only through select, which the activity calls on each page change.
	 */
	private int cur;
	private InputMethodManager imm;
	private View search;
	
	public OrderPagerAdapter(Context context, RequestQueue rQueue) {
		inflater = LayoutInflater.from(context);

		// Status 1 is the payable filter; the all-orders adapter has no filter.
		payableListAdapter = new OrderListAdapter(rQueue, context, Integer.valueOf(1));
		allListAdapter     = new OrderListAdapter(rQueue, context);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		if(position == 0) {
			PullToRefreshListView payableList = (PullToRefreshListView)inflater.inflate(R.layout.order_list, container, false);
			view = payableList;
			payableListAdapter.setView(payableList);
			// A page the pager builds off-screen does not fetch until it is selected.
			if(cur == 0) {
				payableListAdapter.load();
			}
			
			container.addView(view);
		} else {
			view = inflater.inflate(R.layout.order_all, container, false);
			// edit and search are replaced whenever page 1 is rebuilt.
			edit = (EditText) view.findViewById(R.id.edit);
			edit.setOnEditorActionListener(this);
			
			search = view.findViewById(R.id.search);
			search.setOnClickListener(this);
			
			PullToRefreshListView allList = (PullToRefreshListView) view.findViewById(R.id.list);
			allListAdapter.setView(allList);
			if(cur == 1) {
				allListAdapter.load();
			}
			
			container.addView(view);
		}
		
		return view;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view.equals(object);
	}
	
	public void select(int position) {
		cur = position;
		if(position == 0) {
			payableListAdapter.load();
		} else if(position == 1) {
			allListAdapter.load();
		}
	}
	
	public void forcedRefresh(int position) {
		if(position == 0) {
			payableListAdapter.refresh();
			// The other list is emptied so that its next load, which fetches only when empty,
			// requests fresh data when the user switches tabs.
			allListAdapter.clearNotify();
		} else {
			allListAdapter.refresh();
			payableListAdapter.clearNotify();
		}
	}

	@Override
	public void onClick(View v) {
		// edit is null until page 1 has been instantiated, so the search does nothing before then.
		if(edit != null && allListAdapter != null) {
			allListAdapter.setParamName(edit.getText().toString());
			if(imm == null) {
				imm = (InputMethodManager)edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			// The keyboard's search action takes the same path as the search button.
			onClick(search);
			return true;
		}
		return false;
	}
	
}
