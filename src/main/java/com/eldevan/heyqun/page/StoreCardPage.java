/*
 * A pager page that builds its view once. It writes the store name and the distance, formatted to
 * two decimals with "km" appended or left empty when juli is null, attaches the card adapter and
 * calls fillData. fillData sends at most one card request. onResult replaces the adapter's
 * contents, and onBindItem fills each card row with image, name, validity and price.
 */
package com.eldevan.heyqun.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.fw.widget.PagerDelegateAdapter;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.CourseCardType;

import java.util.List;

import app.http.callback.DataCallback;
import app.util.NumberFormatUtils;

/**
 * First store page: store name and distance, and the store's cards when it sells cards
 * (isCard 1).
 */
public class StoreCardPage extends PagerDelegateAdapter.PageDelegate implements
		DataCallback<Object>, ListAdapter.Listener<CourseCardType> {
	private RequestQueue rQueue;
	private ImageLoader imageLoader;
	/**
	 * addrId takes precedence over storeId as the id sent in the card request whenever it is not
	 * null.
	 */
	private Long storeId, addrId;
	private Double juli;
	private Integer isCard;
	private String storeName;
	private ListAdapter<CourseCardType> cardAdapter;
	/**
	 * Set before the request goes out, so any later fillData call sends nothing, even if the first
	 * reply has not yet arrived.
	 */
	private boolean loaded;

	public StoreCardPage(Context context, RequestQueue rQueue, ImageLoader imageLoader,
			Long storeId, Double juli, Integer isCard, Long addrId, String storeName) {
		super(context);
		this.rQueue = rQueue;
		this.imageLoader = imageLoader;
		this.storeId = storeId;
		this.juli = juli;
		this.isCard = isCard;
		this.addrId = addrId;
		this.storeName = storeName;
		// Created in the constructor, so createView and onResult work on the same adapter
		// whichever runs first.
		cardAdapter = new ListAdapter<CourseCardType>(context, R.layout.card_list_item_normal, this);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.store_card_page, parent, false);
		((TextView) view.findViewById(R.id.store_name)).setText(storeName);
		((TextView) view.findViewById(R.id.store_juli)).setText(juli != null
				? NumberFormatUtils.formatTwoDecimals(juli) + "km" : "");
		((ListView) view.findViewById(R.id.card_list)).setAdapter(cardAdapter);
		fillData();
		return view;
	}

	@Override
	public void fillData() {
		// The cards are asked for once, and only for a store that sells them.
		if (!loaded && isCard != null && isCard == 1) {
			loaded = true;
			// Example: addrId 7 with storeId 3 asks for cards of 7; addrId null with storeId 3
			// asks for cards of 3.
			ApiRequests.getCardsByCourseId(rQueue, addrId != null ? addrId : storeId, this, 0);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data, int tag) {
		cardAdapter.replace((List<CourseCardType>) data);
	}

	/**
	 * A null price leaves the price text empty instead of being formatted; the card image loads
	 * through the shared ImageLoader.
	 */
	@Override
	public View onBindItem(View view, CourseCardType card, int position, int code) {
		((NetworkImageView) view.findViewById(R.id.card_img)).setImageUrl(card.getShowImg(), imageLoader);
		((TextView) view.findViewById(R.id.card_name)).setText(card.getName());
		((TextView) view.findViewById(R.id.card_validity)).setText(card.getValidity());
		((TextView) view.findViewById(R.id.card_price)).setText(card.getPrice() != null
				? NumberFormatUtils.formatTwoDecimals(card.getPrice()) : "");
		return view;
	}
}
