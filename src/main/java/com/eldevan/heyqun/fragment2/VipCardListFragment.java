/*
 * Shows the user's cards from ApiRequests.getAllUserCards in a ListView, or an empty layout when
 * none come back. It also has a button that opens VIPcardSaleActivity. Views, queue and image
 * loader are set up in onActivityCreated, where the request is sent. The adapter is created only
 * when a non-empty reply arrives. Tapping a card opens MySetmealDetailActivity with that card's
 * user card id as the "id" extra.
 */
package com.eldevan.heyqun.fragment2;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.ui.adapter.CardVoucherAdapter;
import com.eldevan.heyqun.module_mine.entity.CardVoucherStoreCardBean;
import com.eldevan.heyqun.moudle_home_page.view.activity.VIPcardSaleActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MySetmealDetailActivity;

import java.util.List;

public class VipCardListFragment extends Fragment implements AdapterView.OnItemClickListener{
    private View rootView;
    private RequestQueue requestQueue;
    private ImageView saleButton;
    private ImageLoader imageLoader;
    /**
     * Created only inside the reply handler and only for a non-empty reply. Before that it stays
     * null.
     */
    CardVoucherAdapter adapter;
    private LinearLayout emptyLayout;
    private ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vipcardlist,container,false);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        saleButton = (ImageView) rootView.findViewById(R.id.iv_vipcardsale);
        emptyLayout= (LinearLayout) rootView.findViewById(R.id.rl_empty);
        listView= (ListView) rootView.findViewById(R.id.lv_order);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        int order=3;
        ApiRequests.getAllUserCards(
                requestQueue,
                order,
                new DataCallback<List<CardVoucherStoreCardBean>>() {
                    @Override
                    public void onResult(
                            List<CardVoucherStoreCardBean> response,
                            int tag) {
                        // An empty reply hides the list and shows the empty layout. A non-empty
                        // one swaps them and installs a new adapter over the returned list.
                        if (response.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // A fresh adapter is built for each non-empty reply rather than
                            // updating an old one.
                            adapter=new CardVoucherAdapter(getActivity(),response,imageLoader);
                            listView.setAdapter(adapter);
                        }
                    }
                }, 1);
        saleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vIPcardSaleIntent=new Intent(getActivity(), VIPcardSaleActivity.class);
                startActivity(vIPcardSaleIntent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // listView is already assigned here, because onActivityCreated runs before onResume.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent=new Intent(getActivity(), MySetmealDetailActivity.class);
        // Reads the adapter, which only exists once a non-empty reply has made the list visible
        // and clickable.
        intent.putExtra("id",((CardVoucherStoreCardBean)adapter.getItem(i)).getUserCardId());
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the queued requests whose Volley tag is the host activity, not this fragment.
        requestQueue.cancelAll(getActivity());
    }
}
