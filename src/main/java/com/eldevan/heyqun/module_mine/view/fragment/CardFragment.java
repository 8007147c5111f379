/*
 * Lists the user's store cards. onCreateView inflates the page, builds an ImageLoader on the app's
 * request queue and asks ApiRequests.getAllUserCards for the cards, with this fragment as
 * callback. onResult then shows either the empty view or the list with a fresh CardVoucherAdapter,
 * and a tap on a row starts MySetmealDetailActivity with that card's user card id under the key
 * "id".
 */
package com.eldevan.heyqun.module_mine.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.module_mine.entity.CardVoucherStoreCardBean;
import com.eldevan.heyqun.moudle_my.view.activity.MySetmealDetailActivity;
import com.eldevan.heyqun.ui.adapter.CardVoucherAdapter;

import java.util.List;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

/**
 * First page of the card and voucher screen: the user's store cards; a tap opens the card's
 * detail.
 */
public class CardFragment extends Fragment implements DataCallback<List<CardVoucherStoreCardBean>>,
        AdapterView.OnItemClickListener {
    private ListView listView;
    private View emptyView;
    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_cardvoucher_storecard_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.storeCardList);
        emptyView = rootView.findViewById(R.id.storeCardEmpty);
        listView.setOnItemClickListener(this);
        RequestQueue requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // Sent only after both views are found, since onResult writes to listView and emptyView.
        ApiRequests.getAllUserCards(requestQueue, 3, this, 1);
        return rootView;
    }

    @Override
    public void onResult(List<CardVoucherStoreCardBean> cards, int tag) {
        // An empty result hides the list and shows the empty view; a non-empty one sets a new
        // adapter each time rather than updating an old one.
        if (cards.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new CardVoucherAdapter(getActivity(), cards, imageLoader));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MySetmealDetailActivity.class);
        // getItemAtPosition reads from the list's current adapter, so the id belongs to the row
        // tapped.
        intent.putExtra("id", ((CardVoucherStoreCardBean) parent.getItemAtPosition(position)).getUserCardId());
        startActivity(intent);
    }
}
