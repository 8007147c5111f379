/*
 * Pages through the user's coin records. onCreate binds CoinDetailAdapter to a records list and
 * requests page 0 with request code 0. onResult records the paging state, appends any returned
 * content and shows the empty view only while the accumulated list is still empty. Pull-up
 * requests the next page unless the last page was reached or pageIndex has hit totalPages; after a
 * request the refresh indicator is cleared in onResult, while the stop branches clear it
 * immediately. Pull-down does nothing.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.CoinDetailAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.HeyqunCoinDetailBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class HeyqunCoinDetailActivity extends LoginRequiredActivity implements
		OnClickListener, DataCallback<HeyqunCoinDetailBean>, OnRefreshListener2<ListView> {
	
	@ViewInject(R.id.back)
	private View backButton;
	@ViewInject(R.id.hq_record_list)
	private PullToRefreshListView recordList;
	@ViewInject(R.id.empty)
	private View emptyView;
	
 
	private RequestQueue requestQueue;
	private List<HeyqunCoinDetailBean.ContentBean> records;
	private CoinDetailAdapter recordAdapter;

	private int pageIndex = 0;
	/**
	 * Defaults to false, so a pull-up before the first response reaches the totalPages check,
	 * where pageIndex 0 is not below totalPages 0 and the end-of-list toast is shown.
	 */
	private boolean lastPage;  //是否是最后一页
	private int totalPages=0;

	@Override
	public void onResult(HeyqunCoinDetailBean ml, int requestCode) {
		if (ml != null) {
			lastPage = ml.isLast();
			totalPages = ml.getTotalPages();
		}
	 
		// A null response leaves lastPage and totalPages unchanged and adds nothing.
		List<HeyqunCoinDetailBean.ContentBean>  list = ml != null ? ml.getContent() : null;
		//有数据时 直接加载。
		recordList.onRefreshComplete();
		if(list != null && list.size()>0){
			records.addAll(list);
			recordAdapter.notifyDataSetChanged();
		}
		// Checks the accumulated list rather than the latest page, so an empty later page keeps
		// the empty view hidden once records exist.
		if(records.size() >0){
			emptyView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			return;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heyqun_coin_detail);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		records = new ArrayList<HeyqunCoinDetailBean.ContentBean>();
		recordAdapter = new CoinDetailAdapter(this, records);
		recordList.setAdapter(recordAdapter);
		// pageIndex is 0 here; later requests pre-increment the same index.
		ApiRequests.getUserCoinRecord(requestQueue, pageIndex, this, 0);
		recordList.setOnRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// Both stop branches must end the refresh themselves, since no onResult follows them.
		if(lastPage){
			recordList.onRefreshComplete();
			Toast.makeText(HeyqunCoinDetailActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();	
		}else{
			if(pageIndex < totalPages){
				ApiRequests.getUserCoinRecord(requestQueue, ++pageIndex, this, 0);
			}else{
				recordList.onRefreshComplete();
				Toast.makeText(HeyqunCoinDetailActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
