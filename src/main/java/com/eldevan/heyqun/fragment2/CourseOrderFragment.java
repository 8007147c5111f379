/*
 * Lists orders in a pull-to-refresh list, loading pages of 10 through ApiRequests.getOrderList
 * with a fixed filter argument of 1 and a trailing mode argument that comes back in onResult. Mode
 * 1 requests come from onResume, pull-down and refreshData; they fetch page 0 and replace the
 * list. Mode 0 requests come from pull-up; they fetch the page after pageNumber and append it.
 * onResult stores the server's page number and page count, which gate later pull-up loads.
 * requestQueue is set in onCreate and the list, adapter and injected views in onCreateView, so
 * every callback depends on both having run.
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
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKorderDetailActivity;
import com.eldevan.heyqun.adapter3.MyOrderAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.PageResponse;

import java.util.ArrayList;
import java.util.List;

public class CourseOrderFragment extends Fragment implements DataCallback<Object>, ErrorCallback,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, MyLessonXBKActivity.Refreshable {

    @ViewInject(R.id.waitPayLV)
    private PullToRefreshListView listView;
    @ViewInject(R.id.emptyView)
    private View emptyView;

    private View rootView;
    private MyOrderAdapter adapter;
    private List<VMyOrder> orders;
    private RequestQueue requestQueue;

    /**
     * A totalPages of 0 means no page has arrived since the last reset, which blocks pull-up
     * loading.
     */
    private int totalPages = 0, pageNumber = 0;

    @Override
    public void refreshData() {
        totalPages = 0;
        pageNumber = 0;
        // Resets the paging state and issues the same first-page request as pull-down.
        ApiRequests.getOrderList(requestQueue, 0, 10, 1, this, this, 1);
    }

    @Override
    public void onError(int code, Throwable tr, int mode) {
        Toast.makeText(getActivity(), "网络开小差了~稍后重试", Toast.LENGTH_SHORT).show();
        // Ends the refresh spinner on failure too, so a pull gesture doesn't stay stuck in its
        // loading state.
        listView.onRefreshComplete();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object data, int mode) {
        // mode 0 appends the next page, mode 1 replaces the list
        switch (mode) {
            case 0:
                listView.onRefreshComplete();
                // The empty view is first set from the orders already held, before the new page is
                // appended, and is then hidden if the page has content.
                if (orders.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                PageResponse<VMyOrder> page = (PageResponse<VMyOrder>) data;
                // The server's values replace the local ones, so the next pull-up asks for the
                // page after the one just received.
                pageNumber = page.getNumber();
                totalPages = page.getTotalPages();
                if (page.getContent().size() > 0) {
                    orders.addAll(page.getContent());
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case 1:
                listView.onRefreshComplete();
                page = (PageResponse<VMyOrder>) data;
                pageNumber = page.getNumber();
                totalPages = page.getTotalPages();
                // The list is cleared before adding, so a refresh with zero results leaves it
                // empty and shows the empty view.
                orders.clear();
                if (page.getContent().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    orders.addAll(page.getContent());
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // An unknown mode returns without notifying the adapter.
                return;
        }
        // The adapter holds this same list object, so notifying it is enough to redraw after the
        // edits above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = AppHelper.getRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_frag_mycourse_waitpay, container, false);
        // Injection fills listView and emptyView, so it must run before they are used just below.
        ViewInjector.inject(this, rootView, R.id.class);

        // The adapter is handed this list, and onResult edits it in place.
        orders = new ArrayList<VMyOrder>();
        adapter = new MyOrderAdapter(getActivity(), orders);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), XBKorderDetailActivity.class);
        VMyOrder order = (VMyOrder) adapter.getItem(position);
        intent.putExtra("order", order);
        int status = order.getStatus();
        int isEval = order.getIsEval();
        order.getIsShare();
        // Only orders with status 3 or 5 open the detail screen; taps on other orders do nothing.
        if ( 3 == status || 5 == status){
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        totalPages = 0;
        pageNumber = 0;
        ApiRequests.getOrderList(requestQueue, 0, 10, 1, this, this, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, with totalPages 3 and pageNumber 1, page 2 is requested; once pageNumber is
        // 2, 3 < 3 fails and the no-more message is shown.
        if (totalPages > 0 && (pageNumber + 1) < totalPages) {
            ApiRequests.getOrderList(requestQueue, pageNumber + 1, 10, 1, this, this, 0);
        } else {
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 on every resume, replacing whatever pages had been appended.
        ApiRequests.getOrderList(requestQueue, 0, 10, 1, this, this, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Volley's cancelAll with a tag drops queued requests carrying this fragment as their tag.
        requestQueue.cancelAll(this);
    }

}
