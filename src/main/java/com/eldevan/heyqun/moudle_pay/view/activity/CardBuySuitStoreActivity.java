/*
 * Lists the stores where a card can be used. Without the isSetMealDetail extra, it shows the
 * static list that CardBuyOrderConfirmActivity3 fills from its card-detail reply, and rows do
 * nothing when tapped. With the extra, it shows MySetmealDetailActivity.courseAddressBeans, and
 * tapping a row opens StoreDetailActivity for that store.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter4.CourseAddressAdapter;
import com.eldevan.heyqun.moudle_my.view.activity.MySetmealDetailActivity;
import com.eldevan.heyqun.moudle_yoga.entity.CardPayDetailBean;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;

import java.util.List;

public class CardBuySuitStoreActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.back_button) private View backButton;
    @ViewInject(R.id.course_store_list_view) private ListView storeListView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_buy_suit_store);
        ViewInjector.inject(this, R.id.class);

        RequestQueue requestQueue = AppHelper.getRequestQueue(this);
        ImageLoader imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        // A missing extra counts as false, which selects the order-confirm list.
        boolean isSetMealDetail = getIntent().getBooleanExtra("isSetMealDetail", false);
        if (!isSetMealDetail) {
            List<CardPayDetailBean.CourseAddressListBean> courseAddressList = CardBuyOrderConfirmActivity3.courseAddressList;
			// The adapter receives the static list object itself, so it shows whatever the confirm
			// screen last loaded, and nothing if that reply has not arrived yet.
			CourseAddressAdapter adapter = new CourseAddressAdapter(this, R.layout.item_course_address, imageLoader, courseAddressList);
            storeListView.setAdapter(adapter);
        } else {
            List<CardPayDetailBean.CourseAddressListBean> courseAddressList = MySetmealDetailActivity.courseAddressBeans;
			// Declared final so the click listener below can read items from it.
			final CourseAddressAdapter adapter = new CourseAddressAdapter(this, R.layout.item_course_address, imageLoader, courseAddressList);
            storeListView.setAdapter(adapter);
            storeListView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CardPayDetailBean.CourseAddressListBean item = adapter.getItem(position);
                    
                    int storeId = item.id;
                    Intent intent = new Intent(CardBuySuitStoreActivity.this, StoreDetailActivity.class);
                    // StoreDetailActivity receives the tapped row's id under "storeId".
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener.
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        }
    }
    
}
