/*
 * Abstract base for a home-screen tab that pairs a banner, adapted here as a BannerAdapter of
 * BannerImg, with a paged list inside a pull-to-refresh scroll view. Subclasses supply the layout,
 * the list adapter, and the banner and list requests. Every response comes back through onResponse
 * with a code that selects the banner path or the list path. Pulling down fetches page 0 and
 * replaces the list, pulling up fetches the next page and appends it, and lastPage and totalPages
 * are taken from each page response. createView must run before onSelect or changeLocation, which
 * use the refresh view it stores.
 */
package com.eldevan.heyqun.domain;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util.DateUtils;
import app.util2.PageResponse;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.fw.view.PullToRefreshScrollView;
import com.eldevan.fw.volley.ResponseErrorListener;
import com.eldevan.fw.volley.ResponseListener;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.heyqun.Const;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.http.ResponseErrorListenerMgr;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;
import java.util.List;

/**
 * 首页
 *
 */
public abstract class HomePage extends BannerLayout.BannerAdapter<BannerImg> implements
        PullToRefreshBase.OnRefreshListener2<ScrollView>, ResponseErrorListener,
        ResponseListener<Object> {
    /**
     * Request codes passed to the subclass requests and returned in onResponse to pick how the
     * data is applied.
     */
    private static final int CODE_REFRESH = 1;
    private static final int CODE_MORE = 2;
    private static final int CODE_BANNER = 3;// 广告栏查询code
    /**
     * One listener shared by all banner views; it reads the BannerImg from the tag set in
     * instantiateItem.
     */
    private View.OnClickListener bannerClickLst;// 广告点击监听
    protected RequestQueue rQueue;
    protected ImageLoader imageLoader;
    // 当前所在经纬度
    private double lng, lat;
    // 视图
    private PullToRefreshScrollView content;
    /**
     * Zero-based page last received and the server's page count. Only responses and the pull-down
     * reset change them, so a failed load-more needs no rollback.
     */
    private int lastPage, totalPages;

    public HomePage(Context context, RequestQueue rQueue,
            ImageLoader imageLoader, double lng, double lat) {
        super(context, R.layout.home_banner_pointer, R.layout.home_banner_img, null);
        this.rQueue = rQueue;
        this.imageLoader = imageLoader;
        this.lng = lng;
        this.lat = lat;

        // 广告点击监听
        bannerClickLst = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BannerImg banner = (BannerImg) v.getTag();
                // Banners without a URL ignore taps.
                if (banner.getUrl() != null) {
                    Intent intent = new Intent(v.getContext(), WebActivity.class);
                    intent.putExtra("WebTitle", banner.getName());
                    intent.putExtra("WebUrl", banner.getUrl());
                    v.getContext().startActivity(intent);
                }
            }
        };
    }

    /**
     * 页面视图
     */
    public View createView(ViewGroup container) {
        View view = this.getInflater().inflate(getLayoutId(), container, false);
        // 广告栏
        BannerLayout banner = (BannerLayout) view.findViewById(R.id.banner);
        banner.setAdapter(this);
        banner.startDefaultAutoScroll();
        // 列表
        content = (PullToRefreshScrollView) view.findViewById(R.id.content);
        ListView list = (ListView) view.findViewById(R.id.listView);
        list.setAdapter(this.getListAdapter());
        // 监听下拉刷新，上拉更多
        content.setOnRefreshListener(this);

        return view;
    }

    /**
     * 改变位置信息
     */
    public boolean changeLocation(Double lng, Double lat, boolean gotoLoad) {
        // 经纬度无效时使用 Const 中的经纬度
        if (lng == null || lat == null) {
            // A null coordinate falls back to the Const values without the distance check, so it
            // always leads to a reload or clear.
            this.lng = Const.getLongitude();
            this.lat = Const.getLatitude();
        } else {
            // Both shifts must stay below these bounds to count as no move. Shifting lng by 0.0003
            // and lat by 0.0001 returns false and loads nothing.
            if (Math.abs(lng - this.lng) < 0.0004894
                    && Math.abs(lat - this.lat) < 0.00045)
                return false;
            this.lng = lng;
            this.lat = lat;
        }
        // 重新加载
        if (gotoLoad) {
            // 下拉刷新后台获取数据
            onPullDownToRefresh(content);
        } else {
            // 清空所有数据
            this.getListAdapter().clear();
        }
        // True means the location changed and the list was reloaded or cleared.
        return true;
    }

    /**
     * 选择当前首页时的处理，只执行一次
     */
    public void onSelect() {
        // The banner is requested only while it has no items.
        if (this.isEmpty()) {
            // 广告图
            this.requestBanner(rQueue, CODE_BANNER);
        }
        // 不存在数据时，主动开始下拉刷新
        if (this.getListAdapter().isEmpty()) {
            onPullDownToRefresh(content);
        }
    }

    @Override
    public void onResponse(Object data, int code) {
        if (CODE_BANNER == code) {
            // 广告栏
            this.setItems((List<BannerImg>) data);
        } else if (CODE_REFRESH == code || CODE_MORE == code) {
            PageResponse page = (PageResponse) data;
            this.lastPage = page.getNumber();
            this.totalPages = page.getTotalPages();
            // 列表数据
            ILoadingLayout startLabels;
            if (code == CODE_REFRESH) {
                startLabels = content.getLoadingLayoutProxy(true, false);
                // A refresh replaces the list; a load-more appends only non-empty pages.
                this.getListAdapter().replace(page.getContent());
            } else {
                startLabels = content.getLoadingLayoutProxy(false, true);
                if (page.getNumberOfElements() > 0) {
                    this.getListAdapter().addAll(page.getContent());
                }
            }
            String label = DateUtils.formatDateTime(new Date());
            startLabels.setLastUpdatedLabel(label);
            content.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // lastPage is reset to 0 inside the call argument.
        this.requestList(rQueue, lng, lat, lastPage = 0, CODE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With totalPages 4 and lastPage 1, page 2 is requested; at lastPage 3 only a toast is
        // shown.
        if (lastPage < totalPages - 1) {
            this.requestList(rQueue, lng, lat, lastPage + 1, CODE_MORE);
        } else {
            Toast.makeText(refreshView.getContext(), "没有更多了",
                    Toast.LENGTH_SHORT).show();
            refreshView.onRefreshComplete();
        }
    }

    protected abstract int getLayoutId();

    /**
     * Lets subclasses start a refresh themselves, as HomeEnterprisePage does after a filter
     * change.
     */
    protected PullToRefreshScrollView getRefreshView() {
        return this.content;
    }

    /******************************* 列表View适配代码 *******************************/
    protected abstract ListAdapter<?> getListAdapter();

    /**
     * 请求广告图片
     */
    protected abstract void requestBanner(RequestQueue rQueue, int code);

    /**
     * page is zero-based; lng and lat are the current location, which a subclass may ignore.
     */
    protected abstract void requestList(RequestQueue rQueue, double lng,
            double lat, int page, int code);

    /******************************** 广告栏代码 **********************************/
    /**
     * 广告栏
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerImg data = this.get(position);
        View view = createView(container, data, position);

        // createView may return null; then nothing is added and null is returned.
        if (view != null) {
            // 广告点击监听
            view.setOnClickListener(bannerClickLst);
            view.setTag(data);
            // The cast requires the view returned by createView to be a NetworkImageView.
            NetworkImageView item = (NetworkImageView) view;
            item.setImageUrl(data.getImg(), imageLoader);
            container.addView(view);
        }
        return view;
    }

    /******************************* 网络错误处理代码 ********************************/
    @Override
    public void onErrorResponse(VolleyError error, int code) {
        // Any failed request, the banner included, ends the refresh animation before the error is
        // reported.
        content.onRefreshComplete();
        ResponseErrorListenerMgr.resovleError(content.getContext(), error, code);
    }
}
