/*
 * Shows a paged history of orders in a pull-to-refresh list, with an empty view when nothing has
 * loaded. onCreate requests page 0, and each pull up requests the next page while the server
 * reports more. Every reply appends its content to historyItems, so pages accumulate in load
 * order. totalPages, currentPage and isLastPage carry the paging state between the reply handler
 * and the pull handler.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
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
import com.eldevan.heyqun.adapter3.CourseHistoryAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_my.entity.PteachCourseHistoryBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class PteachHistoryActivity extends LoginRequiredActivity implements View.OnClickListener,
        DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {
    //--------------findViewById--------------
    @ViewInject(R.id.titlebar_back_btn)
    private View backButton;
    @ViewInject(R.id.listView)
    private PullToRefreshListView historyList;
    @ViewInject(R.id.empty_layout)
    private View emptyView;

    private CourseHistoryAdapter historyAdapter;
    private RequestQueue requestQueue;
    private List<PteachCourseHistoryBean.ContentBean> historyItems;
    //--------------分页条件--------------
    private int totalPages = 0;
    private int currentPage = 0;
    private boolean isLastPage = false;

    @Override
    public void onResult(Object o, int tag) {
        if (tag == 0) {
            // Every tag 0 reply ends the refresh animation first, even one with no content, so the
            // pull gesture does not stay spinning.
            historyList.onRefreshComplete();
            PteachCourseHistoryBean bean = (PteachCourseHistoryBean) o;
            if (bean != null) {
                // totalPages and isLast are taken from each reply and gate the next pull up.
                totalPages = bean.getTotalPages();
                isLastPage = bean.isLast();
                List<PteachCourseHistoryBean.ContentBean> contentBeanList = bean.getContent();
                // Items are appended, never replaced, so each page adds to the ones before it.
                if (contentBeanList.size() > 0) {
                    historyItems.addAll(contentBeanList);
                    historyAdapter.notifyDataSetChanged();
                }
            }

            //--------------show empty--------------
            if (historyItems.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titlebar_back_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_history);
        ViewInjector.inject(this, R.id.class);

        //--------------data--------------
        requestQueue = AppHelper.getRequestQueue(this);
        // Requests the first page with tag 0; the reply arrives through onResult.
        HeyqunApi.getHistoryPtOrders(requestQueue, 0, this, 0);
        historyItems = new ArrayList<>();
        historyAdapter = new CourseHistoryAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With totalPages 3 and isLast false, pulls request pages 1 and then 2. Once a reply sets
        // isLast, or currentPage reaches totalPages, the next pull only stops the spinner and
        // shows 没有更多了.
        if (!isLastPage && totalPages > currentPage) {
            HeyqunApi.getHistoryPtOrders(requestQueue, ++currentPage, this, 0);
        } else {
            historyList.onRefreshComplete();
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        // This activity receives both pull directions, but pulling down does nothing; only pulling
        // up loads more.
        historyList.setOnRefreshListener(this);
    }

}
