/*
 * Base for list adapters that load server data in pages of 10. refresh requests page 0 with tag 1,
 * and loadNextPage requests the following page with tag 2. Subclasses perform the request in
 * loadData. onResult records the page number and page count, replaces the items for tag 1 or
 * appends them otherwise, and ends the pull-to-refresh animation, while onError ends the animation
 * and shows the network error.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util.DateUtils;
import app.util2.PageResponse;
import app.view.adapter.BindingListAdapter;

public abstract class PagedAdapter<T> extends BindingListAdapter<T> implements DataCallback<PageResponse<T>>, ErrorCallback {
    private int totalPages = 1;
    /**
     * -1 means no page has been loaded yet, so a first loadNextPage asks for page 0. Because
     * totalPages starts at 1, that request is allowed.
     */
    private int pageNumber = -1;
    private PullToRefreshBase<?> refreshView;
    private ListView listView;
    private Context context;
    protected RequestQueue requestQueue;
    protected ImageLoader imageLoader;
    private long queryId;

    public PagedAdapter(Context context, int layoutId, RequestQueue requestQueue, ImageLoader imageLoader, long queryId) {
        super(context, layoutId);
        this.context = context;
        this.requestQueue = requestQueue;
        this.imageLoader = imageLoader;
        this.queryId = queryId;
    }

    @Override
    public void onError(int errorCode, Throwable t, int tag) {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }

        NetworkErrorHandler.showNetworkError(context, errorCode, t, tag);
    }

    @Override
    public void onResult(PageResponse<T> response, int tag) {
        // response must be non-null, because it is read before any check.
        pageNumber = response.getNumber();
        totalPages = response.getTotalPages();

        ILoadingLayout ll = null;
        // tag 1 replaces the items (refresh), any other tag appends a page
        if (tag == 1) {
            setItems(response.getContent());
            if (refreshView != null) {
                ll = refreshView.getLoadingLayoutProxy(true, false);
            }
        } else {
            if (response.getNumberOfElements() > 0) {
                addAll(response.getContent());
            }
            if (refreshView != null) {
                ll = refreshView.getLoadingLayoutProxy(false, true);
            }
        }

        // ll is null when no refresh view was given, as with loadIfEmpty, so no label update or
        // completion is attempted.
        if (ll != null) {
            ll.setLastUpdatedLabel(DateUtils.formatDateTime(new Date()));
            refreshView.onRefreshComplete();
        }
    }

    protected abstract void loadData(int pageNumber, int pageSize, long queryId, int tag);

    public void loadNextPage(PullToRefreshBase<?> refreshView) {
        this.refreshView = refreshView;
        // Stops at the last page: with 3 pages, pageNumber 2 fails 2 < 2 and the toast is shown.
        // refreshView must be non-null here, because that branch calls it without a check.
        if (pageNumber < totalPages - 1) {
            loadData(pageNumber + 1, 10, queryId, 2);
        } else {
            Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
            refreshView.onRefreshComplete();
        }
    }

    public void refresh(PullToRefreshBase<?> refreshView) {
        this.refreshView = refreshView;
        // Set before the reply arrives, so a loadNextPage during a refresh asks for page 1.
        this.pageNumber = 0;
        loadData(pageNumber, 10, queryId, 1);
    }

    @Override
    public void clear() {
        this.clearItems();
    }

    public void loadIfEmpty() {
        if (this.isEmpty()) {
            this.refresh(null);
        }
    }

}
