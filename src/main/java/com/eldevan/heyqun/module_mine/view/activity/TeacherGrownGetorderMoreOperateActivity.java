/*
 * Shows the operation records for the order named by the "ptOrderId" extra as a paged list. Page 0
 * is requested in onCreate behind a progress dialog. Each pull-up requests the next page of 20
 * while the server reports more. onResult appends each page and stores the paging flags it
 * returns. isLoading and currentPage work together so that only one pull-up page is in flight, and
 * a failed page is asked for again on the next pull.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.MoreOperateAdapter;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownGetorderMoreBean;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownGetorderMoreBean.ContentBean;
import com.eldevan.heyqun.account.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;

/**
 * 更多操作Activity【PullToRefresh】
 * @ClassName: TeacherGrownGetorderMoreOperateActivity
 *
 */
public class TeacherGrownGetorderMoreOperateActivity extends BaseActivity2 
	implements OnClickListener,DataCallback<Object>,ErrorCallback,OnRefreshListener2<ListView> {

	//返回
	@ViewInject(id=R.id.header_back_layout)
	private View backView;	
	
	//更多操作内容列表
	@ViewInject(id=R.id.store_listview)
	private PullToRefreshListView contentListView;
	private List<ContentBean> contents;
	private MoreOperateAdapter contentAdapter;
	
	//请求
	private RequestQueue requestQueue;
	//订单Id
	private int ptOrderId;
	
	//等待框
	private ProgressDialog loadingDialog;

	//向服务器请求多少条信息
	private final int pageSize = 20;
	//一共有多少页
	private int totalPages;
	/**
	 * isLastPage comes from the most recent reply and stops further pull-ups once true.
	 */
	private boolean isLastPage;
	//当前是第几页
	private int currentPage = 0;
	//上拉请求的页是否还未返回
	private boolean isLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_grown_getorder_moreoperate);
		//加载注解
		ViewInjector.inject(this, R.id.class);
		
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("loading...");
		loadingDialog.show();
		
		requestQueue = AppHelper.getRequestQueue(this);
		
		//更多操作内容
		contents = new ArrayList<ContentBean>();
		contentAdapter = new MoreOperateAdapter(this, contents);
		contentListView.setAdapter(contentAdapter);
		
		ptOrderId = getIntent().getIntExtra("ptOrderId", 0);
		
		//加载更多内容
		ApiRequests.loadOrderPage(requestQueue, 
			0,pageSize, ptOrderId, this, this, 0);
	}

	//点击事件
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.header_back_layout:
			finish();break;
		}
	}

	//监听
	@Override
	protected void onResume() {
		super.onResume();
		contentListView.setOnRefreshListener(this);
		backView.setOnClickListener(this);
	}

	//停止请求
	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(this);
	}

	//回调
	@Override
	public void onResult(Object result, int requestId) {
		//更多操作内容回调
		TeacherGrownGetorderMoreBean orderInfo = (TeacherGrownGetorderMoreBean) result;
		// The flag is cleared for every reply, including the first page, which was sent without
		// setting it.
		isLoading = false;
		totalPages = orderInfo.getTotalPages();
		isLastPage = orderInfo.isLast();
		List<ContentBean> more = orderInfo.getContent();
		// An empty page shows the no-data toast even when earlier pages are already listed.
		if (more.size() > 0) {
			contents.addAll(more);
			contentAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "暂无订单数据",Toast.LENGTH_SHORT).show();
		}
		// The dialog shown in onCreate closes here; dismissing it again later has no effect.
		loadingDialog.dismiss();
	}

	//请求失败：上拉的页没有到，下次上拉再请求这一页
	@Override
	public void onError(int statusCode, Throwable error, int requestId) {
		// The first request runs while isLoading is false, so a failure there leaves currentPage
		// at 0. A failed pull-up page steps back so the same page is requested next time.
		if (isLoading) {
			isLoading = false;
			currentPage--;
		}
		NetworkErrorHandler.showNetworkError(this, statusCode, error, requestId);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While a page is still pending, the gesture is closed at once and no second request is
		// sent.
		if (isLoading) {
			contentListView.onRefreshComplete();
			return;
		}
		// Example: with totalPages 3, pull-ups request page 1, then page 2. The reply for page 2
		// should set isLast, so the next pull only shows the toast.
		if (!isLastPage) {
			if (totalPages > currentPage) {
				currentPage++;
				isLoading = true;
				//更多操作内容
				ApiRequests.loadOrderPage(requestQueue, 
					currentPage,pageSize, ptOrderId, this, this, 0);
			} else {
				Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			} 
		} else {
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
		}
		// The refresh indicator is closed at once; the reply arrives later through onResult.
		contentListView.onRefreshComplete();
		loadingDialog.dismiss();
	}
}
