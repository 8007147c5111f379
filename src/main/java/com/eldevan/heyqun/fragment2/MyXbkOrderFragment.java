/*
 * Shows the user's orders in a pull-to-refresh list, loaded through ApiRequests.getOrderList with
 * -1 as its fourth argument. Resuming, pulling down and refreshData all reload page 0 with tag 1.
 * Pulling up asks for the next page with tag 0, and onResult and onError use that tag to tell the
 * two cases apart. currentPage and totalPages are copied from each PageResponse and decide whether
 * pulling up may fetch another page. The orders list is shared with MyOrderAdapter, so each change
 * to it is followed by notifyDataSetChanged.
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

public class MyXbkOrderFragment extends Fragment implements DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView>, ErrorCallback, AdapterView.OnItemClickListener, MyLessonXBKActivity.Refreshable {
    @ViewInject(R.id.pull_orderlist)
    private PullToRefreshListView refreshList;
    @ViewInject(R.id.empty_orderview)
    private View emptyView;
    private View rootView;
    private RequestQueue requestQueue;
    private MyOrderAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place (clear, addAll) and never
     * reassigned.
     */
    private List<VMyOrder> orders;
    private int totalPages = 0;
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is obtained here, before onResume sends the first request and before onStop
        // cancels requests on it.
        requestQueue = AppHelper.getRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_allorder, container, false);
        ViewInjector.inject(this, rootView, R.id.class);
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
        // Reloads from page 0 on each resume with the replace tag, so coming back to this screen
        // rebuilds the list instead of appending a duplicate first page.
        ApiRequests.getOrderList(requestQueue, 0, 10, -1, this, this, 1);
    }

    @Override
    public void onError(int error, Throwable requestError, int tag) {
        // Only a failed next-page request rolls back, because onPullUpToRefresh raised currentPage
        // before sending. From page 1, a failed request for page 2 puts it back to 1, so the next
        // pull asks for page 2 again.
        if (tag == 0)
            currentPage--;
        Toast.makeText(getActivity(), "网络开小差了~稍后重试", Toast.LENGTH_SHORT).show();
        // The refresh indicator is stopped whatever the tag, so a failed load never leaves the
        // spinner running.
        refreshList.onRefreshComplete();
    }

    @Override
    public void onResult(Object t, int tag) {
        // tag 0 appends the next page, tag 1 replaces the list
        switch (tag) {
            case 0:
                refreshList.onRefreshComplete();
                // This visibility reflects the list before the new page is added. An empty list
                // plus an empty page leaves the empty view showing.
                if (orders.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                PageResponse pageResponse = (PageResponse) t;
                // The server's page number and page count replace the local values. A reply for
                // page 2 of 3 sets currentPage 2 and totalPages 3.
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

                // Cleared before the size check, so an empty reply also removes orders left over
                // from an earlier load.
                orders.clear();
                if (pageResponse1.getContent().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    orders.addAll(pageResponse1.getContent());
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // An unknown tag returns before the adapter is notified.
                return;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the queued requests whose Volley tag is this fragment. Requests with any other
        // tag are left running.
        requestQueue.cancelAll(this);
    }

    @Override
    public void refreshData() {
        // Zero pages makes onPullUpToRefresh refuse to page until the reload's reply sets real
        // counts.
        totalPages = 0;
        currentPage = 0;
        ApiRequests.getOrderList(requestQueue, 0, 10, -1, this, this, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        totalPages = 0;
        currentPage = 0;
        ApiRequests.getOrderList(requestQueue, 0, 10, -1, this, this, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage is incremented in this test and the call below requests that page. From
        // page 0 with totalPages 3, the test makes it 1 and page 1 is requested. totalPages 0
        // means no response has arrived yet, so nothing is paged.
        if (totalPages <= 0 || totalPages <= ++currentPage) {
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
            refreshList.onRefreshComplete();
            return;
        }
        // Sent with tag 0, so the reply is appended to the list instead of replacing it.
        ApiRequests.getOrderList(requestQueue, currentPage, 10, -1, this, this, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), XBKorderDetailActivity.class);
        VMyOrder order = (VMyOrder) adapter.getItem(position);
        intent.putExtra("order", order);
        int status = order.getStatus();
        int isEval = order.getIsEval();
        order.getIsShare();
        // Only orders with status 3 or 5 open the detail screen. A tap on any other order builds
        // the intent but starts nothing.
        if (3 == status ||5==status) {
            startActivity(intent);
        }
    }
}
