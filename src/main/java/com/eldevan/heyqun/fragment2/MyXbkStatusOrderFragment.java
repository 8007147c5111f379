/*
 * Shows a pull-to-refresh list of orders requested through ApiRequests.getOrderList, always with 3
 * as the fourth argument. Each full reload (resume, pull down, refreshData) fetches page 0 with
 * tag 1 and replaces the list. Pulling up fetches the next page with tag 0 and appends it. The
 * counters copied from each PageResponse decide whether more pages may be fetched. Tapping an
 * order with status 1, 3 or 5 opens XBKorderDetailActivity with that order as the "order" extra.
 */
package com.eldevan.heyqun.fragment2;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.PageResponse;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.MyOrderAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKorderDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MyXbkStatusOrderFragment extends Fragment implements DataCallback<Object>,
        ErrorCallback, PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener,MyLessonXBKActivity.Refreshable{
    @ViewInject(R.id.pull_statusorderlist)
    private PullToRefreshListView refreshList;
    @ViewInject(R.id.empty_orderview)
    private View emptyView;
    private View rootView;
    private RequestQueue requestQueue;
    private MyOrderAdapter adapter;
    /**
     * The same list object backs MyOrderAdapter, so every update mutates it and then calls
     * notifyDataSetChanged.
     */
    private List<VMyOrder> orders;
    private int totalPages = 0;
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so that the reload in onResume and the cancel in onStop both have a
        // queue to use.
        requestQueue = AppHelper.getRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_statusorder,container,false);
        ViewInjector.inject(this,rootView,R.id.class);
        orders = new ArrayList<>();
        adapter = new MyOrderAdapter(getActivity(), orders);
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(this);
        refreshList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the list with page 0, which discards pages appended before the
        // fragment was paused.
        ApiRequests.getOrderList(requestQueue, 0, 10, 3, this, this, 1);
    }

    @Override
    public void onError(int error, Throwable requestError, int tag) {
        if (tag == 0)
            currentPage--;
        Toast.makeText(getActivity(), "网络开小差了~稍后重试", Toast.LENGTH_SHORT).show();
        refreshList.onRefreshComplete();
    }

    @Override
    public void onResult(Object t, int tag) {
        // tag 0 appends the next page, tag 1 replaces the list
        switch (tag) {
            case 0:
                refreshList.onRefreshComplete();
                // Checked against the list before this page is added, so an append that brings
                // nothing to an empty list keeps the empty view visible.
                if (orders.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                PageResponse pageResponse = (PageResponse) t;
                // Taken from the reply, not computed locally. After page 1 of 4 arrives,
                // currentPage is 1 and totalPages is 4.
                currentPage = pageResponse.getNumber();
                totalPages = pageResponse.getTotalPages();
                if(pageResponse.getContent().size()>0) {
                    orders.addAll(pageResponse.getContent());
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case 1:
                refreshList.onRefreshComplete();
                PageResponse pageResponse1 = (PageResponse) t;
                currentPage = pageResponse1.getNumber();
                totalPages = pageResponse1.getTotalPages();

                // Clearing first means an empty page 0 shows the empty view instead of stale
                // orders.
                orders.clear();
                if (pageResponse1.getContent().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    orders.addAll(pageResponse1.getContent());
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Other tags leave the list and the adapter untouched.
                return;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only the requests tagged with this fragment.
        requestQueue.cancelAll(this);
    }

    @Override
    public void refreshData() {
        // With totalPages 0, any pull up before the reload's reply shows the no-more message
        // instead of requesting a page.
        totalPages = 0;
        currentPage = 0;
        ApiRequests.getOrderList(requestQueue, 0, 10, 3, this, this, 1);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        totalPages = 0;
        currentPage = 0;
        ApiRequests.getOrderList(requestQueue, 0, 10, 3, this, this, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This test increments currentPage. Starting at 0 with totalPages
        // 3, the request asks for page 1. With totalPages still 0, before any response, no page is
        // requested.
        if (totalPages <= 0 || totalPages <= ++currentPage) {
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
            refreshList.onRefreshComplete();
            return;
        }
        // Tag 0 routes the reply to the append branch of onResult.
        ApiRequests.getOrderList(requestQueue, currentPage, 10, 3, this, this, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), XBKorderDetailActivity.class);
        VMyOrder order = (VMyOrder) adapter.getItem(position);
        intent.putExtra("order", order);
        int status = order.getStatus();
        int isEval = order.getIsEval();
        order.getIsShare();
        // Status 1, 3 or 5 opens the detail screen. Any other status ignores the tap after the
        // intent has been built.
        if (1 ==status|| 3 == status ||5==status) {
            startActivity(intent);
        }


    }
}
