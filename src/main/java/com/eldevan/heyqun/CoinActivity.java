/*
 * Shows a coin count passed in the intent and a paged list of score records in a pull-to-refresh
 * list. Pulling down requests page 0 with key 1, and pulling up requests the next page with key 2.
 * onResult uses that key to replace or append rows, and it stores the page number and total pages
 * from the response. Those two values decide whether a later pull-up may fetch more. onStop
 * cancels queued requests whose tag is this activity.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import app.util.DateUtils;
import app.util2.PageResponse;
import app.view.adapter.BindingListAdapter;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.ScoreList;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

public class CoinActivity extends LoginRequiredActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, DataCallback<Object>, ErrorCallback
{
	/**
	 * Passed to adapter.setBinding with R.id.class to map each ScoreList's values onto the views
	 * of a row.
	 */
	private static final String[] fieldNames = {
		"formatAmount", "formatDetail", "formatCreated"
	};

	@ViewInject(R.id.coinCountText) private TextView coinCountText;
	@ViewInject(R.id.backButton) private View backButton;
	
	@ViewInject(R.id.listView) private PullToRefreshListView listView;
	private BindingListAdapter<ScoreList> adapter;
	/**
	 * Both values come from the latest response and are 0 before the first one. A pull-up at that
	 * point gives 0 < -1, which is false, so it only shows the no-more toast.
	 */
	private int totalPages;
	private int currentPage;
	
	private RequestQueue requestQueue;
	
	@Override
	public void onError(int statusCode, Throwable error, int key)
	{
		// The spinner is stopped before the error is shown, so a failed request never leaves the
		// list stuck refreshing.
		listView.onRefreshComplete();
		NetworkErrorHandler.showNetworkError(this, statusCode, error, key);		
	}

	@Override	
	public void onResult(Object data, int key) 
	{
		@SuppressWarnings("unchecked")
		PageResponse<ScoreList>  dataPs = (PageResponse<ScoreList>) data;
		currentPage = dataPs.getNumber();
		totalPages = dataPs.getTotalPages();

		ILoadingLayout layout;
		
		// Key 1 is a refresh: it replaces all items, so an empty page clears the list, and it
		// stamps the header indicator. Key 2 appends and stamps the footer indicator.
		if (key == 1)
		{
			layout = listView.getLoadingLayoutProxy(true, false);
				
			adapter.setItems(dataPs.getContent());
				
			if (dataPs.getNumberOfElements() == 0)
			{
				Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			layout = listView.getLoadingLayoutProxy(false, true);
				
			if (dataPs.getNumberOfElements() > 0)
			{
				adapter.addAll(dataPs.getContent());				
			}
		}
		
		// Only the indicator chosen above gets the time label.
		layout.setLastUpdatedLabel(DateUtils.formatDateTime(new Date()));
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View v)
	{
		if (backButton.equals(v))
		{
			finish();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // 注入view
        setContentView(R.layout.activity_coin);
        ViewInjector.inject(this, R.id.class);
        
        requestQueue = AppHelper.getRequestQueue(this);

        // The count arrives as an int extra named COIN_NAME and shows 0 if absent.
        int coinCount = getIntent().getIntExtra("COIN_NAME", 0);
        coinCountText.setText(String.valueOf(coinCount));
        
        // 信息列表
    	adapter = new BindingListAdapter<ScoreList>(this, R.layout.item_list_coin);
    	adapter.setBinding(R.id.class, fieldNames);
    	listView.setAdapter(adapter);
       
    	listView.setOnRefreshListener(this);
        // Called directly so the first page of 10 loads on open, without a pull gesture.
        onPullDownToRefresh(listView);
        
        backButton.setOnClickListener(this);
    }

    @Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
    	currentPage = 0;
    	ApiRequests.getScoreRecordPage(requestQueue, currentPage, 10, this, this, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// For example, with totalPages 3, currentPage 1 requests page 2. At currentPage 2 the test
		// 2 < 2 fails, and the else branch shows the toast and ends the refresh so the footer
		// spinner hides.
		if (currentPage < totalPages - 1)
		{
			// Requests the next page. onResult then sets currentPage to the returned number.
			ApiRequests.getScoreRecordPage(requestQueue, currentPage + 1, 10, this, this, 2);			
		}	
		else
		{
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			refreshView.onRefreshComplete();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();		
		requestQueue.cancelAll(this);
	}
}
