/*
 * Lists nearby stores running recharge promotions under a city banner carousel and offers sharing.
 * onCreate prepares the WeChat and QQ handles and a PNG thumbnail, reads the stored location, and
 * requests banners (type 0) and promotion stores (type 1). onResult shows or hides the banner and
 * fills the list. Banner taps open the banner's URL in WebActivity, list taps open
 * StoreRechargeBalanceActivity with the activity id, and the share dialog calls shareTo with the
 * chosen target.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.view.adapter.PageBindingAdapter;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.adapter3.ActThemeAdapter;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.moudle_my.entity.ActThemeBean;
import com.eldevan.heyqun.moudle_pay.view.activity.StoreRechargeBalanceActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BalanceActThemeActivity extends BaseActivity implements PageBindingAdapter.PageViewBinder<BannerImg>, View.OnClickListener, DataCallback<Object>,
																		 AdapterView.OnItemClickListener, ShareChoiceDialog.ShareMarker {
	@ViewInject(R.id.backButton)
	private View                       backButton;
	@ViewInject(R.id.shareButton)
	private View                       shareButton;
	@ViewInject(R.id.bannerLayout)
	private BannerLayout               bannerLayout;
	@ViewInject(R.id.themeList)
	private ScrollListView             themeList;
	@ViewInject(R.id.emptyView)
	private View                       emptyView;
	private RequestQueue               requestQueue;
	private ImageLoader                imageLoader;
	//轮播图
	private BannerLayout.BannerAdapter<BannerImg> bannerAdapter;
	// 优惠活动列表
	private ActThemeAdapter            themeAdapter;
	private List<ActThemeBean>         themes;

	//微信分享
	private IWXAPI                     wxApi;
	private Bitmap                     thumbBitmap;
	private ByteArrayOutputStream      thumbStream;
	/**
	 * Title and description sent with every share target.
	 */
	private String                     shareTitle       = "晨光健身";
	private String                     shareDescription = "晨光健身充值活动~";
	//QQ分享
	private Tencent                    tencent;
	private String                     requestUrl;
	/**
	 * Overwritten in onCreate with the city code from the stored location.
	 */
	private String cityCode = "0571";

	@Override
	public View bind(View view, BannerImg data, int position, int max) {
		// Called by the banner adapter for each slide. A null view is returned as is, without
		// binding.
		if (view != null) {
			((NetworkImageView) view).setImageUrl(data.getImg(), imageLoader);
			// The tag carries the banner so onClick can find its URL and name.
			view.setTag(data);
			view.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onResult(Object data, int type) {
		switch (type) {
			case 0:
				// The data is assumed to be a non-null list; an empty one hides the carousel
				// entirely.
				if (((List<BannerImg>) data).size() > 0) {
					bannerLayout.setVisibility(View.VISIBLE);
					bannerAdapter.setItems((List<BannerImg>) data);
					bannerAdapter.notifyDataSetChanged();
				} else {
					bannerLayout.setVisibility(View.GONE);
				}
				break;
			case 1:
				List<ActThemeBean> values = (List<ActThemeBean>) data;
				if (values != null && values.size() > 0) {
					emptyView.setVisibility(View.GONE);
					// Appends rather than replaces, which works because the list is requested
					// once, in onCreate.
					themes.addAll(values);
					themeAdapter.notifyDataSetChanged();
				}else{
					emptyView.setVisibility(View.VISIBLE);
					Toast.makeText(this, "暂无充值活动门店", Toast.LENGTH_SHORT).show();
				}

				break;
		}
	}

	/**
	 * Target codes: 1 and 2 share a WeChat web page and differ only in the final flag, 3 shares to
	 * QQ, 4 to QZone, and any other code shows a failure toast.
	 */
	public void shareTo(int type) {
		switch (type) {
			case 1:
				// Uses the PNG thumbnail bytes encoded once in onCreate.
				ShareHelper.shareWxWebpage(wxApi, requestUrl, shareTitle, shareDescription, thumbStream.toByteArray(), false);
				break;
			case 2:
				ShareHelper.shareWxWebpage(wxApi, requestUrl, shareTitle, shareDescription, thumbStream.toByteArray(), true);
				break;
			case 4:
				ShareHelper.shareToQzone(tencent, requestUrl, shareTitle, shareDescription, null, this, null);
				break;
			case 3:
				ShareHelper.shareToQq(tencent, requestUrl, shareTitle, shareDescription, null, this, null);
				break;
			default:
				Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		} else if (v.equals(shareButton)) {
			new ShareChoiceDialog("rechargeActive").show(getFragmentManager(), "rechargeActiveShareDialog");
		} else {
			// Any other clicked view is a banner slide. Slides without a tag or whose banner URL
			// is null are ignored.
			Object tag = v.getTag();
			if (tag != null && tag instanceof BannerImg) {
				BannerImg banner = (BannerImg) tag;
				if (banner.getUrl() != null) {
					Intent intent = new Intent(v.getContext(), WebActivity.class);
					intent.putExtra("WebTitle", banner.getName());
					intent.putExtra("WebUrl", banner.getUrl());
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balancepreferential_activity);
		ViewInjector.inject(this, R.id.class);

		//初始化第三方分享必备工具
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// The share icon is encoded as PNG once; PNG output is lossless, so the quality value of
		// 100 has no effect.
		thumbBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_icon)).getBitmap();
		thumbStream = new ByteArrayOutputStream();
		thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbStream);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		//获取banner
		Location2 myLocation = LocationStore.getLocation(this);
		// Both requests and the share URL use this stored city code.
		cityCode = myLocation.getCityCode();
		HeyqunApi.getIndexBanners(requestQueue, cityCode, this, 0);
		// The adapter is created after the banner request is sent; Volley delivers the response to
		// the main thread afterwards, so the adapter exists when onResult runs.
		bannerAdapter = new BannerLayout.BannerAdapter<>(this, R.layout.network_image_view, R.layout.banner_root_layout, this);
		bannerLayout.setAdapter(bannerAdapter);
		bannerLayout.startDefaultAutoScroll();

		//获取附近充值活动门店
		double lat = myLocation.getLatitude() == 0 ? 30.3025 : myLocation.getLatitude();
		double lng = myLocation.getLongitude() == 0 ? 120.09653 : myLocation.getLongitude();
		HeyqunApi.getRechargeActiveInfo(requestQueue, cityCode, lat , lng, this, 1);
		// 充值活动门店列表
		themes = new ArrayList<>();
		themeAdapter = new ActThemeAdapter(this, imageLoader, themes);
		themeList.setAdapter(themeAdapter);

        // The shared link carries lat, lng and cityCode as query parameters, so it points at the
        // same nearby store list.
        requestUrl = "https://www.fitclub.example/7life/active/getRechargeActiveInfo" + "?lat=" + lat + "&lng=" + lng + "&cityCode=" + cityCode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, StoreRechargeBalanceActivity.class);
		// The id of the tapped promotion is passed as "actId".
		intent.putExtra("actId", ((ActThemeBean) themeAdapter.getItem(position)).id);
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		themeList.setOnItemClickListener(this);
	}
}
