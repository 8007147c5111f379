/*
 * Shows one store's picture, name, address and introduction in a pager page. createView inflates
 * the layout, shows the name the page was built with, and calls fillData. fillData sends one
 * getStoreDetail request, and onResult writes the server's values into the same view.
 */
package com.eldevan.heyqun.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.widget.PagerDelegateAdapter;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.Result;

import app.http.callback.DataCallback;

/**
 * Store information page: picture, name, address and introduction from /index/getStoreInfo.
 */
public class StoreInfoPage extends PagerDelegateAdapter.PageDelegate implements
		DataCallback<Object> {
	private RequestQueue rQueue;
	private ImageLoader imageLoader;
	private Long storeId, addrId;
	private String storeName;
	private View view;
	/**
	 * Guards against a second request once one has been sent.
	 */
	private boolean loaded;

	public StoreInfoPage(Context context, RequestQueue rQueue, ImageLoader imageLoader,
			Long storeId, Long addrId, String storeName) {
		super(context);
		this.rQueue = rQueue;
		this.imageLoader = imageLoader;
		this.storeId = storeId;
		this.addrId = addrId;
		this.storeName = storeName;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		view = inflater.inflate(R.layout.store_site_page, parent, false);
		((TextView) view.findViewById(R.id.store_name)).setText(storeName);
		// The first load starts here, because fillData does nothing while view is null.
		fillData();
		return view;
	}

	@Override
	public void fillData() {
		if (!loaded && view != null) {
			loaded = true;
			// addrId is preferred; storeId is used only when addrId is null.
			ApiRequests.getStoreDetail(rQueue, addrId != null ? addrId : storeId, this, 0);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data, int tag) {
		Result<CourseAddress> result = (Result<CourseAddress>) data;
		// A null result or one without an entity leaves the page showing only the name it was
		// given.
		CourseAddress store = result != null ? result.getEntity() : null;
		if (store == null) {
			return;
		}
		((NetworkImageView) view.findViewById(R.id.store_img)).setImageUrl(store.getShowStoreImg(), imageLoader);
		// The server's name replaces the one passed in only when the server sends one.
		if (store.getStoreName() != null) {
			((TextView) view.findViewById(R.id.store_name)).setText(store.getStoreName());
		}
		((TextView) view.findViewById(R.id.store_address)).setText(store.getAddrDetail());
		((TextView) view.findViewById(R.id.store_introduction)).setText(store.getIntroduction());
	}
}
