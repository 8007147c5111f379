/*
 * Fragment that lists the cards of one welfare category for a city. onCreate prepares the shared
 * request queue and an image loader. onCreateView reads name, id and cityCode from the arguments,
 * requests the cards with tag 0 and attaches an adapter over an owned list. onResult replaces the
 * list contents and shows or hides an empty view. Tapping an item opens login when no user is
 * signed in, and otherwise opens the order confirm screen with the item's limit id.
 */
package com.eldevan.heyqun.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.entity.WelfareCardBean;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;
import com.eldevan.heyqun.adapter2.WelfareCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelfareCardFragment extends Fragment implements DataCallback<Object>, AdapterView.OnItemClickListener {
    private String name;
    private String cityCode;
    private int welfareId;
    private View rootView;
    private RelativeLayout emptyView;
    private TextView emptyText;
    private ListView listView;
    /**
     * The same list object passed to the adapter. onResult clears and refills it rather than
     * replacing it.
     */
    private List<WelfareCardBean> cards;
    private WelfareCardAdapter adapter;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private long limitedId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment, container, false);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_welfare_pro);
        emptyText = (TextView) rootView.findViewById(R.id.tv_welfare_pro);
        listView = (ListView) rootView.findViewById(R.id.lv_welfare_pro);
        // Arguments must be supplied by whoever creates the fragment; without them getArguments
        // returns null and these calls throw.
        name = getArguments().getString("name");
        welfareId = getArguments().getInt("id");
        cityCode = getArguments().getString("cityCode");
        ApiRequests.getCourseCards(requestQueue, welfareId, cityCode, 0, this, 0);
        cards = new ArrayList<>();
        adapter = new WelfareCardAdapter(cards, getActivity(), imageLoader);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResult(Object data, int tag) {
        if (tag == 0) {
            List<WelfareCardBean> receivedCards = (List<WelfareCardBean>) data;
            // Clearing first means a repeated reply replaces the list rather than duplicating it.
            // An empty reply shows the empty view with name followed by the sold-out text.
            cards.clear();
            if (receivedCards.size() > 0) {
                emptyView.setVisibility(View.GONE);
                cards.addAll(receivedCards);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(name + "已售罄~");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the id of the tapped item's course card limit. A null limit object throws here.
        limitedId = ((WelfareCardBean)adapter.getItem(position)).getCourseCardLimit().getId();
        ((WelfareCardBean)adapter.getItem(position)).getCourseCardLimit().getStatus();
        Intent intent = null;
        if (AppHelper.getCurrentUser() == null){
            //未登录
            intent = new Intent(getActivity(), LoginNewActivity.class);
        }else{
            intent = new Intent(getActivity(), CardBuyOrderConfirmActivity3.class);
            intent.putExtra("limitedId",limitedId);
        }

        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued requests tagged with this fragment.
        requestQueue.cancelAll(this);
    }
}
