/*
 * Lists orders in a pull-to-refresh list, loading pages of 10 through ApiRequests.getOrderList
 * with a fixed filter argument of 5 and a trailing mode argument that comes back in onResult.
 * Requests from onResume, pull-down and refreshData use mode 1, fetch page 0 and replace the list,
 * while pull-up uses mode 0 to fetch the next page and append it. The page number and page count
 * from each response decide whether another pull-up may load. requestQueue comes from onCreate,
 * and the list, adapter and injected views from onCreateView, so both must run before any
 * callback.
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

public class LessonOrderFragment extends Fragment implements DataCallback<Object>, ErrorCallback,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, MyLessonXBKActivity.Refreshable {

    @ViewInject(R.id.waitEvaLV)
    private PullToRefreshListView listView;
    @ViewInject(R.id.emptyView)
    private View emptyView;

    private View rootView;
    private MyOrderAdapter adapter;
    private List<VMyOrder> orders;
    private RequestQueue requestQueue;

    /**
     * Both are reset to 0 on every full refresh. A totalPages of 0 keeps pull-up from loading
     * until a first page arrives.
     */
    private int totalPages = 0, pageNumber = 0;

    @Override
    public void refreshData() {
        totalPages = 0;
        pageNumber = 0;
        // Same first-page request as pull-down, with mode 1 so the result replaces the list.
        ApiRequests.getOrderList(requestQueue, 0, 10, 5, this, this, 1);
    }

    @Override
    public void onError(int code, Throwable tr, int mode) {
        Toast.makeText(getActivity(), "网络开小差了~稍后重试", Toast.LENGTH_SHORT).show();
        // Stops the refresh spinner on failure so the list leaves its loading state.
        listView.onRefreshComplete();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object data, int mode) {
        // mode 0 appends the next page, mode 1 replaces the list
        switch (mode) {
            case 0:
                listView.onRefreshComplete();
                // The empty view is set from the orders held before this page is added, then
                // hidden if the page brings any orders.
                if (orders.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                PageResponse<VMyOrder> page = (PageResponse<VMyOrder>) data;
                // The stored page number advances to whatever page the server reports, which the
                // next pull-up request adds one to.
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
                // Clearing first means an empty first page leaves no old orders behind and shows
                // the empty view.
                orders.clear();
                if (page.getContent().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    orders.addAll(page.getContent());
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Any other mode leaves the list untouched and skips the redraw.
                return;
        }
        // The adapter shares this list, so one notification redraws it after either branch.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = AppHelper.getRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_frag_mycourse_waiteva, container, false);
        // listView and emptyView stay unset until this injection runs.
        ViewInjector.inject(this, rootView, R.id.class);

        // The list is shared with the adapter by reference, and onResult edits it in place.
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
        // Statuses 1, 3 and 5 open the detail screen; any other status ignores the tap.
        if (1 == status || 3 == status || 5 == status){
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        totalPages = 0;
        pageNumber = 0;
        ApiRequests.getOrderList(requestQueue, 0, 10, 5, this, this, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, with totalPages 2 and pageNumber 0, page 1 is requested; after that, 1 + 1
        // < 2 fails and the no-more message appears.
        if (totalPages > 0 && (pageNumber + 1) < totalPages) {
            ApiRequests.getOrderList(requestQueue, pageNumber + 1, 10, 5, this, this, 0);
        } else {
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 0 with mode 1, discarding pages appended earlier.
        ApiRequests.getOrderList(requestQueue, 0, 10, 5, this, this, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Volley's cancelAll with a tag drops queued requests tagged with this fragment.
        requestQueue.cancelAll(this);
    }

}
