/*
 * Shows a paged list of likes for the item whose id arrives in the launching intent. onCreate
 * requests page 0, and the adapter calls onLoadMore to fetch each next page. Every reply reaches
 * onResult, which updates the total count, clears the list when page 0 arrives and appends that
 * page's content. All requests use callback code 0, and onResult handles each reply the same way.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;
import app.util2.PageResponse;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.adapter.DynamicAdapter2;
import com.eldevan.heyqun.entity.UgcDynamic;
import com.eldevan.heyqun.account.AppHelper;

import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class LikeActivity extends BaseActivity implements OnClickListener,DataCallback<Object>, DynamicAdapter2.LoadMoreListener,DynamicAdapter2.ItemClickListener {
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	@ViewInject(R.id.back)
	private View backView;
	@ViewInject(R.id.recycler)
	private RecyclerView recyclerView;
	private long id;
	private DynamicAdapter2 adapter;
	/**
	 * Last page number requested; reset to 0 in onCreate and increased by one in onLoadMore.
	 */
	private int page;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_dianzan_yuyou);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// Passing the field as the default gives 0 when the intent has no "id" extra.
		id = getIntent().getLongExtra("id", id);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new DynamicAdapter2(this, getLayoutInflater(), imageLoader, this);
		adapter.setLoadMoreListener(this);
		recyclerView.setAdapter(adapter);
		ApiRequests.getLikeList(requestQueue, id, page=0, this, 0);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (backView.equals(v)) {
			finish();
		}
	}


	@Override
	public void onLoadMore() {
		// Pre-increments, so after the initial page 0 the first call requests page 1, then 2.
		ApiRequests.getLikeList(requestQueue, id, ++page, this, 0);
	}

	@Override
	public void onResult(Object rs, int resultCode) {
		PageResponse result = (PageResponse)rs;
		adapter.setTotalCount(result.getTotalElements());
		// A page-0 reply replaces the list rather than appending to it.
		if (result.getNumber()==0) {
			adapter.clearDynamics();
		}
		List del = result.getContent();
		if (del!=null)
			adapter.addDynamics(del);
	}

	@Override
	public void onItemClick(View view, UgcDynamic data, int position) {

	}
}
