/*
 * Shows the user's activity orders as a pull-to-refresh list that loads one page at a time.
 * onCreate requests page 0, and each reply in onResult appends its entries to activeList and
 * tracks the page count and last-page flag. Pulling up requests the next page until the server
 * reports the last page.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.ui.adapter.ActiveListAdapter;
import com.eldevan.heyqun.module_mine.entity.MyActiveBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动。
 */
public class MyActiveActivity extends LoginRequiredActivity implements View.OnClickListener,
        DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {
    private ActiveListAdapter adapter;
    private List<MyActiveBean.ContentBean> activeList;
    @ViewInject(R.id.active_listview)
    private PullToRefreshListView listView;
    @ViewInject(R.id.empty_view)
    private View emptyView;
    // 返回键。
    @ViewInject(R.id.back_button)
    private View backButton;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * The page most recently requested; it starts at 0 to match the first request in onCreate.
     */
    private int currentPage;
    private int totalPages;
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // 发送获取活动订单的请求。
        ApiRequests.getAllActiveOrders(requestQueue, 0, this, 0);
        // onResult appends to activeList and notifies adapter, so both must exist before any reply
        // is handled.
        activeList = new ArrayList<>();
        adapter = new ActiveListAdapter(this, activeList, imageLoader);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        }
    }

    /**
     * 请求结果。
     */
    @Override
    public void onResult(Object data, int type) {
        // The type argument is ignored; every reply is treated as a page of MyActiveBean.
        MyActiveBean activeBean = (MyActiveBean) data;
        List<MyActiveBean.ContentBean> beans = activeBean.getContent();
        totalPages = activeBean.getTotalPages();
        lastPage = activeBean.isLast();
        // Entries are only ever appended, never cleared, so pages accumulate in the order their
        // replies arrive.
        if (beans.size() > 0) {
            activeList.addAll(beans);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        } else {
            // An empty page shows the empty view.
            emptyView.setVisibility(View.VISIBLE);
        }
        // Ends the pull indicator whether or not the page had entries.
        listView.onRefreshComplete();
    }

    /**
     * 下拉刷新的监听。
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * 上拉加载的监听。
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A request goes out only while the server has not marked the last page and more pages
        // exist. For example, with totalPages 3 and currentPage 0, page 1 is requested and
        // currentPage becomes 1.
        if (!lastPage) {
            if (totalPages > currentPage) {
                ApiRequests.getAllActiveOrders(requestQueue, ++currentPage, this, 0);
            }
        } else {
            // On the last page no request is made, so the refresh indicator is ended here rather
            // than in onResult.
            Toast.makeText(MyActiveActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete();
            listView.onRefreshComplete();
        }
    }
}
