/*
 * Lists the stores for the recharge id passed in the intent. It sends the stored location with the
 * request, and the single code-0 reply fills the list.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter3.RechargeStoreAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_my.entity.RechargeStoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值有效的分店
 */

public class RechargeStoresActivity extends BaseActivity implements DataCallback<Object>, View.OnClickListener {
    @ViewInject(R.id.recharge_stores_back_button)
    private View backButton;

    @ViewInject(R.id.recharge_stores_list)
    private ListView storeList;
    private List<RechargeStoreBean> stores;
    private RechargeStoreAdapter storeAdapter;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_stores);

        ViewInjector.inject(this, R.id.class);
        Location2 location = LocationStore.getLocation(this);
        double lat = location.getLatitude();
        // Each coordinate is checked on its own, so a zero latitude or longitude is replaced by a
        // fixed default while the other keeps its stored value.
        lat = lat==0 ? 30.30250 : lat;
        double lon = location.getLongitude();
        lon = lon==0 ? 120.096530 : lon;


        int rechargeId = getIntent().getIntExtra("rechargeId",0);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        // The reply is added to stores, which is created on the lines just below.
        HeyqunApi.getRechargeStores(requestQueue,rechargeId,lat,lon,this,0);
        stores = new ArrayList<>();
        storeAdapter = new RechargeStoreAdapter(this,stores,imageLoader);
        storeList.setAdapter(storeAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
    }

    @Override
    public void onResult(Object result, int whichApi) {
        if (whichApi == 0) {
            List<RechargeStoreBean> list = (List<RechargeStoreBean>) result;
            // The results are appended, not replaced, which works because only one request is sent
            // per onCreate.
            stores.addAll(list);
            storeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click here closes the screen.
        finish();
    }

}
