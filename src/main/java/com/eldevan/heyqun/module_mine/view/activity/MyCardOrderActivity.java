/*
 * Shows the user's unpaid card orders in a list and requests them again each time the screen
 * resumes. The adapter is built over the orders list itself, so onResult refills that list in
 * place and notifies the adapter. An empty reply clears the list and shows a toast.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.module_mine.adapter.MyCardOrderAdapter;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderBean;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class MyCardOrderActivity extends BaseActivity2 implements
		View.OnClickListener, DataCallback<Object> {

	@ViewInject(R.id.orderListView)
	private ListView orderListView;
	@ViewInject(R.id.backButton)
	private View backButton;
	/**
	 * Backing list handed to orderAdapter; onResult changes it in place and never swaps the
	 * reference.
	 */
	private List<MyCardOrderBean> orders;
	private MyCardOrderAdapter orderAdapter;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_user_mycard_order_payset_meal);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		orders = new ArrayList<MyCardOrderBean>();
		orderAdapter = new MyCardOrderAdapter(this, orders);
		orderListView.setAdapter(orderAdapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from another screen reloads the orders; onStop
		// cancels any request still pending.
		ApiRequests.getUnpaidCardOrders(requestQueue, this, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(this);
	}

	@Override
	public void onResult(Object data, int requestCode) {
		// requestCode is not checked, so any reply is treated as the order list.
		List<MyCardOrderBean> myCardOrders = (List<MyCardOrderBean>) data;
		if (myCardOrders.size() > 0) {
			orders.clear();
			orders.addAll(myCardOrders);
			orderAdapter.notifyDataSetChanged();
		} else {
			// An empty reply still clears the earlier rows so they don't linger, then shows the
			// toast.
			orders.clear();
			orderAdapter.notifyDataSetChanged();
			Toast.makeText(this, "暂无待付款套餐订单", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		}

	}
}
