/*
 * Shows the user's account records in a pull-to-refresh list, ten per page. Pulling down resets to
 * page 0 and sends request id 1, whose result replaces the adapter's items. Pulling up asks for
 * the next page with id 2, whose result is appended. currentPage and totalPages are taken from
 * each response and decide whether paging may continue. onError rolls back the page counter for a
 * failed next-page load.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.view.adapter.BindingListAdapter;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util.DateUtils;
import app.util2.PageResponse;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.AccountList;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

public class BillActivity extends LoginRequiredActivity implements View.OnClickListener,
        DataCallback<PageResponse<AccountList>>, ErrorCallback,
        BindingListAdapter.ListViewBinder<AccountList>, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.input_back_button)

    private View backButton;


    @ViewInject(R.id.listView)
    private PullToRefreshListView listView;

    private RequestQueue requestQueue;
    private BindingListAdapter<AccountList> adapter;

    /**
     * Item field names the adapter binds to matching view ids in each row.
     */
    private static final String[] formatFields = new String[]{
            "formatCreated", "formatAmount"};
    private int currentPage;
    private int totalPages;

    @Override
    public void onError(int statusCode, Throwable error, int request) {
        // Request 2 incremented currentPage before it was sent, so a failure restores the counter
        // and the next pull-up asks for the same page again.
        if (request == 2)
            currentPage--;
        // Stops the refresh indicator on failure too; otherwise it would keep spinning.
        listView.onRefreshComplete();
        NetworkErrorHandler.showNetworkError(this, statusCode, error, request);
    }

    @Override
    public void onResult(PageResponse<AccountList> data, int request) {
        // The server's page number and total replace the local counters, which keeps later paging
        // consistent with the last response.
        currentPage = data.getNumber();
        totalPages = data.getTotalPages();

        ILoadingLayout loadingLayoutProxy;
        // A refresh result (id 1) updates the header's label and replaces the list. A next-page
        // result updates the footer's label.
        if (request == 1) {
            loadingLayoutProxy = listView.getLoadingLayoutProxy(true, false);
            adapter.setItems(data.getContent());
            if (data.getNumberOfElements() == 0)
                Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            loadingLayoutProxy = listView.getLoadingLayoutProxy(false, true);
            // An empty next page appends nothing.
            if (data.getNumberOfElements() > 0)
                adapter.addAll(data.getContent());
        }

        loadingLayoutProxy.setLastUpdatedLabel(DateUtils.formatDateTime(new Date()));
        listView.onRefreshComplete();
    }

    @Override
    public View bind(View itemView, AccountList item, int position, int index) {
        TextView textView = (TextView) itemView
                .findViewById(R.id.bill_name);
        // Each record's detail is HTML and is rendered into the row's text view.
        textView.setText(Html.fromHtml(item.getHtmlDetail()));
        return itemView;
    }

    @Override
    public void onClick(View view) {
        if (backButton.equals(view)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);

        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        backButton.setOnClickListener(this);
        adapter = new BindingListAdapter<AccountList>(this, R.layout.bill_item, this);
        adapter.setBinding(R.id.class, formatFields);
        listView.setAdapter(adapter);


        listView.setOnRefreshListener(this);
        // The first load is triggered by calling the pull-down handler directly.
        onPullDownToRefresh(listView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pages are zero-based, so totalPages 3 means pages 0, 1 and 2.
        int page = currentPage = 0;
        int size = 10;
        ApiRequests.getAccountList(requestQueue, page, size,
                this, this, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        int page = currentPage + 1;
        // With currentPage 2 and totalPages 3, page 3 is not below 3, so "no more" is shown.
        // Before any response totalPages is 0, so pulling up never sends a request.
        if (page < totalPages) {
            int size = 10;
            currentPage = page;
            ApiRequests.getAccountList(requestQueue, page, size,
                    this, this, 2);
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            // Ends the pull gesture when no request is sent.
            pullToRefreshBase.onRefreshComplete();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with this activity so their callbacks are not delivered
        // after the screen stops.
        requestQueue.cancelAll(this);
    }
}
