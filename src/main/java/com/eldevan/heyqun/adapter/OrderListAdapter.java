/*
 * Feeds a pull-to-refresh list with pages of orders, filtered by status, evaluation flag and name.
 * A pull down requests page 0 and replaces the rows, and a pull up requests the next page and
 * appends it. Responses come back through onResponse and onErrorResponse, and the request code
 * tells apart refresh, more and button actions. Each row's button bar carries its order as a tag.
 * Cancel and refund go through a confirm dialog and a post; pay, adjust and eval open screens for
 * result. The list view and fragment are held weakly, so the adapter does not keep them alive.
 */
package com.eldevan.heyqun.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import app.util.DateUtils;
import app.util2.PageResponse;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.fw.volley.ResponseErrorListener;
import com.eldevan.fw.volley.ResponseListener;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.heyqun.AdjustActivity;
import com.eldevan.heyqun.EvalActivity;
import com.eldevan.heyqun.PayActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.http.HttpUtils;
import com.eldevan.heyqun.http.ResponseErrorListenerMgr;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.ref.WeakReference;
import java.util.Date;

public class OrderListAdapter extends ListAdapter<VMyOrder> implements PullToRefreshBase.OnRefreshListener2<ListView>, ResponseListener<Object>, ResponseErrorListener, View.OnClickListener {
	
	public static final String EXTRA_NAEM_ORDER = "order";		
	
	public static final int REQUEST_CODE_REFRESH = 100;
	private static final int CODE_REFRESH = 1;
	private static final int CODE_MORE = 2;
	private static final int CODE_CLICK = 3;
	
	/**
	 * Rows requested per page.
	 */
	private static final int size = 10;
	private static final String listItemBindFields[] = new String[] { "chanName", "nickname", "formatStatus", "formatTime", "formatStoreAddress" };
	
	private RequestQueue rQueue;
	private Integer paramStatus, paramIsEval;
	private String paramName;
	/**
	 * lastPage is the zero-based page last requested and totalPages comes from the latest page
	 * response; onPullUpToRefresh compares them.
	 */
	private int lastPage, totalPages;

	private WeakReference<Fragment> fragment;
	private WeakReference<PullToRefreshListView> view;
	
	public OrderListAdapter(RequestQueue rQueue, Context context) {
		this(rQueue, context, null);
	}
	
	public OrderListAdapter(RequestQueue rQueue, Context context, Integer paramStatus) {
		this(rQueue, context, paramStatus, null);
	}
	
	public OrderListAdapter(RequestQueue rQueue, Context context, Integer paramStatus, Integer paramIsEval) {
		this(null, rQueue, context, paramStatus, paramIsEval);
	}
	
	/**
	 * Without a fragment, the action screens are started from the list's activity, which then
	 * receives the result.
	 */
	public OrderListAdapter(Fragment fragment, RequestQueue rQueue, Context context, Integer paramStatus, Integer paramIsEval) {
		super(context, R.layout.order_list_item);
		setBindResouces(R.id.class, listItemBindFields);
		this.rQueue = rQueue;
		this.paramStatus = paramStatus;
		this.paramIsEval = paramIsEval;
		if(fragment != null)
			this.fragment = new WeakReference<Fragment>(fragment);
	}
	
	public Fragment getFragment() {
		return fragment != null ? fragment.get() : null;
	}
	
	public PullToRefreshListView getView() {
		return view != null ? view.get() : null;
	}
	
	public void setView(PullToRefreshListView view) {
		// The list uses this object both as its adapter and as its pull listener.
		this.view = new WeakReference<>(view);
		view.setAdapter(this);
		view.setOnRefreshListener(this);
	}
	
	public String getParamName() {
		return paramName;
	}

	/**
	 * Changing the name filter refetches from page 0, but only while a list is attached.
	 */
	public void setParamName(String paramName) {
		this.paramName = paramName;
		
		PullToRefreshListView view = getView();
		if(view != null)
			onPullDownToRefresh(view);
	}

	/**
	 * Fetching only when attached and empty keeps a revisited tab from reloading; the return value
	 * says whether a request was sent.
	 */
	public boolean load() {
		PullToRefreshListView view = getView();
		if(view != null && isEmpty()) {
			onPullDownToRefresh(view);
			return true;
		}
		return false;
	}

	/**
	 * No request is skipped here, since onPullDownToRefresh does not use its argument.
	 */
	public void refresh() {
		PullToRefreshListView view = getView();
		onPullDownToRefresh(view);
	}
	
	@Override
	protected View createItem(ViewGroup parent, VMyOrder item, int position) {
		
		View itemView = super.createItem(parent, item, position);
		
		if(itemView != null) {
		
			ViewGroup btBar = (ViewGroup) itemView.findViewById(R.id.btBar);
			// Listeners are set once per created row, and the button's tag decides what each click
			// does.
			for(int c = btBar.getChildCount()-1;c > -1; c--) {
				btBar.getChildAt(c).setOnClickListener(this);
			}
			
			// With a status filter every row has the same status, so the label is hidden.
			if(paramStatus != null) {
				
				View formatStatus = itemView.findViewById(R.id.formatStatus);
				formatStatus.setVisibility(View.GONE);
				
			}
		}
		return itemView;
	}

	@Override
	public View bindView(View convertView, VMyOrder item, int position) {
		super.bindView(convertView, item, position);
		
		ViewGroup btBar = (ViewGroup) convertView.findViewById(R.id.btBar);
		Integer status = item.getStatus();
		
		// An order without a status shows no action buttons.
		if(status == null) {
			btBar.setVisibility(View.GONE);
		} else {
			btBar.setVisibility(View.VISIBLE);
			
			TextView formatStatus = (TextView) convertView.findViewById(R.id.formatStatus);
			// Status 1 is shown red, statuses 6 and 2 gray, and any other status dark gray.
			if(status.intValue() == 1) {
				formatStatus.setTextColor(0xfffd4634); //253,70,52
			} else if(status.intValue() == 6 || status.intValue() == 2) {
				formatStatus.setTextColor(0xff999999); //153,153,153
			} else {
				formatStatus.setTextColor(0xff333333); //51,51,51
			}
			
			// Buttons 0-1 show for status 1, 2-3 for status 3, 4 for status 5 not yet evaluated
			for(int c = btBar.getChildCount()-1;c > -1; c--) {
				View bt = btBar.getChildAt(c);
				// Children beyond index 4 are always hidden. A hidden button also loses its tag,
				// which makes onClick ignore it; for example, a status 3 order shows only children
				// 2 and 3.
				if(c > 4 ||
						((c == 0 || c == 1) && status.intValue() != 1)||
						((c == 2 || c == 3) && status.intValue() != 3)||
						(c == 4 && (status.intValue() != 5 || !VMyOrder.EVAL_NO.equals(item.getIsEval())) )) {
					bt.setTag(null);
					bt.setVisibility(View.GONE);
				} else {
					bt.setTag(item);
					bt.setVisibility(View.VISIBLE);
				}
			}
		}
			
		return convertView;
	}
	
	@Override
	public void onErrorResponse(VolleyError error, int code) {
		// A failed next-page request gives back the page that onPullUpToRefresh advanced to.
		if(code == CODE_MORE && lastPage > 0)
			lastPage--;
		PullToRefreshListView view = getView();
		// The list is gone, so the error is dropped.
		if(view == null)
			return;
		view.onRefreshComplete();
		// The error is passed on with its request code, so the handler knows which request failed.
		ResponseErrorListenerMgr.resovleError(view.getContext(), error, code);
	}
	
	@Override
	public void onResponse(Object obj, int code) {
		PullToRefreshListView view = getView();
		if(view == null)
			return;
		
		ILoadingLayout loadingLayout;
		// Only CODE_REFRESH and CODE_MORE carry a PageResponse; any other code is the Result of a
		// button post.
		if(code == CODE_REFRESH || code == CODE_MORE) {
			@SuppressWarnings("unchecked")
			PageResponse<VMyOrder> page = (PageResponse<VMyOrder>)obj;
			
			// The server's page number becomes lastPage, so it overwrites the value the request
			// incremented.
			lastPage = page.getNumber();
			totalPages = page.getTotalPages();
			
			if(code == CODE_REFRESH) {
				loadingLayout = view.getLoadingLayoutProxy(true, false);
				replace(page.getContent());
				if(page.getNumberOfElements() == 0)
					Toast.makeText(view.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
			} else {
				loadingLayout = view.getLoadingLayoutProxy(false, true);
				// An empty next page leaves the rows unchanged.
				if(page.getNumberOfElements() > 0)
	    			addAll(page.getContent());
			}
			String label = DateUtils.formatDateTime(new Date());
			loadingLayout.setLastUpdatedLabel(label);
			view.onRefreshComplete();
		} else {
			@SuppressWarnings("unchecked")
			Result<Void> result = (Result<Void>)obj;
			if(result.isSuccess()) {
				// A successful post refetches from page 0, so the changed order shows its new
				// status.
				onPullDownToRefresh(view);
			} else {
				Toast.makeText(view.getContext(), result.getResultDesc(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The assignment inside the call resets paging before the request goes out.
		HttpUtils.pageOrderList(rQueue, lastPage = 0, size, paramStatus, paramIsEval, paramName, this, this, CODE_REFRESH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// With totalPages 3 and lastPage 1, page 2 is requested; at lastPage 2 the "no more" toast
		// shows. Before any response totalPages is 0, so 0 < -1 fails.
		if(lastPage < totalPages - 1) {
			// The page is advanced before the request, and onErrorResponse steps it back if the
			// request fails.
			HttpUtils.pageOrderList(rQueue, ++lastPage, size, paramStatus, paramIsEval, paramName, this, this, CODE_MORE);
		} else {
			Toast.makeText(refreshView.getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
			refreshView.onRefreshComplete();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Tags are null on hidden buttons, so stale clicks do nothing.
		if(v.getTag() == null || !(v.getTag() instanceof VMyOrder))
			return;

		final VMyOrder order = (VMyOrder)v.getTag();
		
		// Cancel and refund both ask for confirmation and then call postCancelOrder with
		// CODE_CLICK, so the reply reaches the Result branch of onResponse.
		if(v.getId() == R.id.cancelBt || v.getId() == R.id.refundBt) {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setTitle(v.getId() == R.id.cancelBt ? "是否取消" : "是否退款");
			// The negative button has no listener, so it only dismisses the dialog.
			builder.setNegativeButton("取消", null);
			builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					HttpUtils.postCancelOrder(rQueue, order.getId(), OrderListAdapter.this, CODE_CLICK);
				}
			});
			AlertDialog ad = builder.create();
			ad.setMessage(v.getId() == R.id.cancelBt ? "确定取消？" : "确定退款？");
			ad.show();
		} else {
			Intent intent = null;
			if(v.getId() == R.id.payBt) {
				intent = new Intent(v.getContext(), PayActivity.class);
			} else if(v.getId() == R.id.adjustBt) {
				intent = new Intent(v.getContext(), AdjustActivity.class);
			} else if(v.getId() == R.id.evalBt) {
				intent = new Intent(v.getContext(), EvalActivity.class);
			}
			if(intent != null) {
				intent.putExtra(EXTRA_NAEM_ORDER, order);
				Fragment frag = getFragment();
				// Starting from the fragment sends the result to that fragment; otherwise the
				// view's context must be an Activity.
				if(frag != null) {
					frag.startActivityForResult(intent, REQUEST_CODE_REFRESH);
				} else {
					((Activity)v.getContext()).startActivityForResult(intent, REQUEST_CODE_REFRESH);
				}
			}
		}
		
	}
	
}
