/*
 * Shows a paged list of system announcements, with pull-down refresh and pull-up load-more.
 * onCreateView binds the list and at once fetches page 0 through onPullDownToRefresh. Every
 * request names this fragment as both its success and error listener. The request code that comes
 * back with the reply, CODE_REFRESH or CODE_MORE, decides whether onResponse replaces or appends
 * rows and which loading layout it stamps. lastPage and totalPages are copied from each response
 * and decide whether a pull-up sends a request. Tapping a row opens CircleActivity with that
 * announcement.
 */
package com.eldevan.heyqun.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.util.DateUtils;
import app.util2.PageResponse;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.fw.volley.ResponseErrorListener;
import com.eldevan.fw.volley.ResponseListener;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.heyqun.CircleActivity;
import com.eldevan.heyqun.Const;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Announcement;
import com.eldevan.heyqun.http.HttpUtils;
import com.eldevan.heyqun.http.ResponseErrorListenerMgr;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

public class CircleFragment extends MainFragment
	implements ResponseListener<PageResponse<Announcement>>, ResponseErrorListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	
	/**
	 * These names are looked up against R.id by the adapter's setBindResouces call in onCreate.
	 */
	private final static String[] bindNames = new String[]{"formatCreated", "title", "detail"};
	private static final int CODE_REFRESH = 1;
	private static final int CODE_MORE = CODE_REFRESH + 1;
	/**
	 * The page size sent with every page request.
	 */
	private static final int size = 10;
	
	@ViewInject
	private PullToRefreshListView listView;
	
	private ListAdapter<Announcement> adapter;
	
	/**
	 * Zero-based index of the last page received; each refresh resets it to 0.
	 */
	private int lastPage;
	private int totalPages;
	
	private RequestQueue rQueue;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This queue belongs to the fragment and is stopped in onDestroy.
		this.rQueue = Const.newRequestQueue(getActivity());
		this.adapter = new ListAdapter<Announcement>(getActivity(), R.layout.circle_item);
		this.adapter.setBindResouces(R.id.class, bindNames);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.circle, container, false);
		ViewInjector.inject(this, view, R.id.class);
		this.listView.setAdapter(adapter);
		this.listView.setOnRefreshListener(this);
		this.listView.setOnItemClickListener(this);
		// Starts the first load just as a user pull-down would.
		this.onPullDownToRefresh(this.listView);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.rQueue.stop();
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), CircleActivity.class);
		// The list position runs one ahead of the adapter index, so the row at position 1 reads
		// adapter item 0.
		Announcement announcement = this.adapter.get(position - 1);
		intent.putExtra("announcement", announcement);
		startActivity(intent);
	}	

	public void onResponse(PageResponse<Announcement> response, int code) {
		// The page number from the response is kept so the next pull-up asks for the page after
		// it.
		this.lastPage = response.getNumber();
		this.totalPages = response.getTotalPages();
		
		ILoadingLayout loader;
		// A refresh stamps the header layout (true, false) and replaces all rows. A load-more
		// stamps the footer (false, true) and appends, and an empty page appends nothing.
		if (code == CODE_REFRESH) {
			loader = this.listView.getLoadingLayoutProxy(true, false);
			this.adapter.replace(response.getContent());
			if (response.getNumberOfElements() == 0)
				Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		} else {
			loader = this.listView.getLoadingLayoutProxy(false, true);
			if (response.getNumberOfElements() > 0)
				this.adapter.addAll(response.getContent());
		}
		
		String label = DateUtils.formatDateTime(new Date());
        loader.setLastUpdatedLabel(label);
        // Always ends the spinner, whichever branch ran.
        this.listView.onRefreshComplete();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The inline assignment resets lastPage to 0 before the call, so a refresh always requests
		// page 0.
		HttpUtils.pageSysAnnList(this.rQueue, this.lastPage = 0, size, this, this, CODE_REFRESH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with totalPages 3, lastPage 1 requests page 2, and lastPage 2 fails the check
		// (2 < 2), so a toast is shown instead.
		if (this.lastPage < this.totalPages - 1)
			HttpUtils.pageSysAnnList(this.rQueue, this.lastPage + 1, size, this, this, CODE_MORE);
		else {
        	Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
			// No request was sent, so the pull-up spinner is ended here.
			refreshView.onRefreshComplete();
        }
	}

	public void onErrorResponse(VolleyError error, int code) {
		// Ends the spinner first, so the list never stays stuck refreshing after a failure.
		this.listView.onRefreshComplete();
		ResponseErrorListenerMgr.resovleError(getActivity(), error, code);
	}
}
