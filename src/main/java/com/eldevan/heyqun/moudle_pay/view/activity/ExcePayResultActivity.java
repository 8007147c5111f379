/*
 * Shows the screen after a successful course payment: a banner carousel of ads plus buttons for
 * going back and for opening the order list. onCreate requests banners of type 4 for the stored
 * city with tag 1 and attaches a BannerAdapter. onResult gives the list to the adapter. The
 * adapter calls bind for each page, which stores the BannerImg as the view's tag and registers
 * this activity as its listener. Clicks on banner pages therefore reach onClick's last branch,
 * which opens WebActivity with the banner's name and url.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;
import app.view.adapter.PageBindingAdapter;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.moudle_my.view.activity.MyExcelentActivity;

import java.util.List;

public class ExcePayResultActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object>, PageBindingAdapter.PageViewBinder<BannerImg> {

    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.my_order_button)
    private View myOrdersButton;

    @ViewInject(R.id.banner_layout)
    private BannerLayout bannerLayout;

    private BannerLayout.BannerAdapter<BannerImg> bannerAdapter;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;



    /**
     * A null convertView is returned unchanged and gets no image or listener.
     */
    @Override
    public View bind(View convertView, BannerImg bannerImg, int index, int position) {
        if (convertView != null) {
            ((NetworkImageView) convertView).setImageUrl(bannerImg.getImg(), imageLoader);
            convertView.setTag(bannerImg);
            convertView.setOnClickListener(this);
        }

        return convertView;
    }



    @Override
    public void onResult(Object obj, int tag) {
        if (tag == 1) {
            bannerAdapter.setItems((List<BannerImg>) obj);
            // An empty list hides the carousel but keeps its space in the layout, because
            // INVISIBLE is used rather than GONE.
            bannerLayout.setVisibility(((List<BannerImg>) obj).size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.my_order_button) {
            Intent intent = new Intent(this, MyExcelentActivity.class);
            startActivity(intent);
        } else {
            // Reached only by banner pages, whose tag was set in bind.
            Object tag = v.getTag();

            if (tag != null && tag instanceof BannerImg) {
                BannerImg bannerImg = (BannerImg) tag;
                final String url = bannerImg.getUrl();

                // Banners without a url do nothing when tapped.
                if (url != null) {
                    Intent intent = new Intent(v.getContext(), WebActivity.class);
                    intent.putExtra("WebTitle", bannerImg.getName());
                    intent.putExtra("WebUrl", bannerImg.getUrl());

                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exce_pay_result_activity);
        ViewInjector.inject(this, R.id.class);

        String cityCode = LocationStore.getLocation(this).getCityCode();

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        ApiRequests.getIndexBanners(requestQueue, cityCode, Integer.valueOf(4), this, 1);  // 获取广告，类型为4

        // The adapter binds each page through this activity's bind method.
        bannerAdapter = new BannerLayout.BannerAdapter<BannerImg>(this, R.layout.list_item_banner_default, R.layout.layout_banner_default, this);
        bannerLayout.setAdapter(bannerAdapter);
        bannerLayout.startDefaultAutoScroll();
    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        myOrdersButton.setOnClickListener(this);

    }
}
