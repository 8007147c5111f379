/*
 * Lists score records page by page in a pull-to-refresh list. onCreate binds an adapter to a
 * shared records list and requests page 0. Each onResult updates totalPages and lastPage, appends
 * that page's content and toggles the empty view. Pulling up requests the next page while the
 * server has not marked the last page and pageIndex is below totalPages; pulling down does
 * nothing.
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
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.ui.adapter.ScoreRecordAdapter;
import com.eldevan.heyqun.module_mine.entity.HeyqungoldScoreRecordListBean;
import com.eldevan.heyqun.module_mine.entity.HeyqungoldScoreRecordListBean.ContentBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class CreditsDetailActivity extends LoginRequiredActivity implements
		OnClickListener, DataCallback<Object>, OnRefreshListener2<ListView> {
	/**
	 * totalPages and lastPage come from the latest response; pageIndex counts the pages requested,
	 * starting at 0.
	 */
	private int totalPages=0;
	private int pageIndex = 0;
	@ViewInject(R.id.back)
	private View backButton;
	@ViewInject(R.id.record_list)
	private PullToRefreshListView recordList;
	@ViewInject(R.id.credits_empty)
	private View emptyView;

	private RequestQueue requestQueue;
	ScoreRecordAdapter recordAdapter;
	/**
	 * Backing list shared with recordAdapter; pages are appended in place, so the adapter has to
	 * be notified after each addAll.
	 */
	private List<ContentBean> records;

	/**
	 * Starts true, so a pull-up before the first response shows the end-of-list toast instead of
	 * sending a request.
	 */
	private boolean lastPage = true;

	@Override
	public void onResult(Object result, int requestCode) {
		HeyqungoldScoreRecordListBean ml = (HeyqungoldScoreRecordListBean) result;
		if (ml != null) {
			totalPages = ml.getTotalPages();
			lastPage = ml.isLast();
		}
		// The empty view follows only the latest page: a page with no content shows it even when
		// earlier pages filled the list.
		if (ml != null && ml.getContent().size() > 0) {
			records.addAll(ml.getContent());
			recordAdapter.notifyDataSetChanged();
			emptyView.setVisibility(View.GONE);
		} else {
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
		setContentView(R.layout.activity_credits_detail);
		ViewInjector.inject(this, R.id.class);

		records = new ArrayList<ContentBean>();
		recordAdapter = new ScoreRecordAdapter(this, records);
		recordList.setAdapter(recordAdapter);
		requestQueue = AppHelper.getRequestQueue(this);
		ApiRequests.getScoreList(requestQueue, 0, this);
		// The listener is set after the first request is queued; the response arrives later
		// through onResult.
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(lastPage){
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();	
		}else{
			// pageIndex is incremented before the call, so the first pull-up after page 0 requests
			// page 1.
			if(pageIndex < totalPages){
				ApiRequests.getScoreList(requestQueue, ++pageIndex, this);
			}else{
				Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			}
		}
		// The refresh indicator is cleared right away, without waiting for the page to arrive.
		recordList.onRefreshComplete();
	}
}
