package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.fw.widget.ListPagerAdapter;
import com.eldevan.heyqun.R;

/**
 * Four order lists for LessonActivity: 0 to pay (status 1), 1 to attend (status 3), 2 to evaluate
 * (status 5, not evaluated), 3 finished (status 5, evaluated). A list loads when its page is
 * selected.
 */
public class LessonPagerAdapter extends ListPagerAdapter<OrderListAdapter> implements
		ListPagerAdapter.Listener<OrderListAdapter> {
	private int cur;

	public LessonPagerAdapter(Context context, RequestQueue rQueue) {
		super(context, R.layout.order_list, null);
		setListener(this, false);
		add(new OrderListAdapter(rQueue, context, 1));
		add(new OrderListAdapter(rQueue, context, 3));
		add(new OrderListAdapter(rQueue, context, 5, 0));
		add(new OrderListAdapter(rQueue, context, 5, 1));
	}

	@Override
	public View onBindPage(View page, OrderListAdapter adapter, int position, int code) {
		adapter.setView((PullToRefreshListView) page);
		if (position == cur) {
			adapter.load();
		}
		return page;
	}

	public void select(int position) {
		cur = position;
		// Before its page is made the list has no view and load does nothing; onBindPage loads it.
		get(position).load();
	}

	public void refresh(int position) {
		get(position).refresh();
	}
}
