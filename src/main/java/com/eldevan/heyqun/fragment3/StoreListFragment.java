/*
 * Lists stores in a pull-to-refresh list, paged from ApiRequests.getAllStoresByArea using the
 * location from LocationStore and an optional area id. onCreateView reads the location, seeds the
 * list with one empty placeholder entry and requests page 0. onPullUpToRefresh fetches later
 * pages, and onResult appends them or shows the empty view. StoreTabFragment calls onAreaSelected
 * to restart from page 0 for one area, and refresh, from HomeFragment.Refreshable, restarts with
 * no area. Tapping a row opens StoreDetailActivity with that store's id.
 */
package com.eldevan.heyqun.fragment3;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter5.StoreListAdapter2;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.evaluation.HomeFragment;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;
import com.eldevan.heyqun.moudle_yoga.entity.AllStoreByAreaBean;
import com.eldevan.heyqun.moudle_yoga.view.activity.StoreDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆评价中的场馆列表
 */
public class StoreListFragment extends Fragment implements DataCallback<Object>, StoreTabFragment.AreaSelectListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener,
        HomeFragment.Refreshable {

    private View contentView;
    @ViewInject(R.id.list_stores)
    private PullToRefreshListView listView;
    @ViewInject(R.id.list_empty_view)
    private View emptyView;

    private StoreListAdapter2 adapter;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private Location2 locationHelper;

    /**
     * Left at 0 and false until the first page arrives, so a pull-up before then fails 0 > 1 and
     * shows the no-more toast.
     */
    private int totalPages;
    private boolean isLastPage;
    private int pageIndex;

    /**
     * Initial values only; onCreateView overwrites all three from the stored location before any
     * request is made.
     */
    private String cityName = "0571";
    private double longitude = 120.1191224500868;
    private double latitude = 30.27953748914931;

    private List<AllStoreByAreaBean.ContentBean> stores;

    /**
     * -1 means no area chosen, as in StoreTabFragment; it is sent as-is with every store request,
     * and refresh puts it back.
     */
    private int areaId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue and image loader are made once per fragment instance, so they outlive the
        // view, which is rebuilt whenever StoreTabFragment swaps this fragment back in.
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_cstore_list, container, false);
        ViewInjector.inject(this, contentView, R.id.class);

        locationHelper = LocationStore.getLocation(getActivity());
        cityName = locationHelper.getCityCode();
        longitude = locationHelper.getLongitude();
        latitude = locationHelper.getLatitude();
        stores = new ArrayList<>();
        pageIndex = 0;

        // An empty ContentBean sits at index 0 ahead of the server rows; onAreaSelected and
        // refresh re-insert it after clearing, so loaded stores start at index 1.
        AllStoreByAreaBean.ContentBean tmp = new AllStoreByAreaBean.ContentBean();
        stores.add(0, tmp);

        adapter = new StoreListAdapter2(getActivity(), imageLoader, stores, requestQueue, cityName);
        listView.setAdapter(adapter);

        requestStores();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are set in onResume, after onCreateView has injected listView, and set again
        // on each resume.
        listView.setOnItemClickListener(StoreListFragment.this);
        listView.setOnRefreshListener(StoreListFragment.this);

    }

    @Override
    public void onAreaSelected(StoreAreaBean storeAreaBean) {
        // Clears old rows and reinstates the placeholder first, so the list is reset before the
        // area's page 0 arrives.
        stores.clear();
        AllStoreByAreaBean.ContentBean tmp = new AllStoreByAreaBean.ContentBean();
        stores.add(0, tmp);
        adapter.notifyDataSetChanged();

        // Only the city code is re-read here; longitude and latitude keep the values from the last
        // onCreateView or requestStores.
        cityName = locationHelper.getCityCode();
        areaId = storeAreaBean.getId();
        pageIndex = 0;
        ApiRequests.getStoreBanners(requestQueue, cityName, StoreListFragment.this, REQUEST_ID_GET_STORE_BANNERS);
        ApiRequests.getAllStoresByArea(requestQueue, 0, areaId, longitude, latitude, cityName, this,
                REQUEST_ID_GET_ALL_STORES_BY_AREA);
    }

    private void requestStores() {
        cityName = locationHelper.getCityCode();
        longitude = locationHelper.getLongitude();
        latitude = locationHelper.getLatitude();
        ApiRequests.getAllStoresByArea(requestQueue, 0, areaId, longitude, latitude,
                cityName, StoreListFragment.this, REQUEST_ID_GET_ALL_STORES_BY_AREA);
    }

    private static final int REQUEST_ID_GET_STORE_BANNERS = 1;
    private static final int REQUEST_ID_GET_ALL_STORES_BY_AREA = 2;

    // 只处理按地区获取的场馆列表，其余请求结果不做处理
    @Override
    public void onResult(Object data, int rid) {
        switch (rid) {
            case REQUEST_ID_GET_ALL_STORES_BY_AREA:
                AllStoreByAreaBean allStoreByTabBean = (AllStoreByAreaBean) data;
                totalPages = allStoreByTabBean.getTotalPages();
                isLastPage = allStoreByTabBean.isLast();
                // Ends the indicator first, for empty and non-empty pages alike.
                listView.onRefreshComplete();
                List<AllStoreByAreaBean.ContentBean> storeList = allStoreByTabBean.getContent();
                // Rows are appended after the placeholder and any earlier pages. An empty page
                // instead hides the list and shows emptyView, and a later non-empty page reverses
                // that.
                if(storeList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    stores.addAll(storeList);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
        // position 减一后对应列表下标
        intent.putExtra("storeId", stores.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With totalPages 2, page 1 is requested, then "没有更多了" shows.
        if(!isLastPage && totalPages > pageIndex + 1) {
            ApiRequests.getAllStoresByArea(requestQueue, ++pageIndex, areaId, longitude, latitude,
                    cityName, StoreListFragment.this, REQUEST_ID_GET_ALL_STORES_BY_AREA);
            return;
        }
        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        listView.onRefreshComplete();
    }

    @Override
    public void refresh() {
        // Resets area and page, but totalPages and isLastPage keep their old values until the page
        // 0 response replaces them.
        areaId = -1;
        pageIndex = 0;
        stores.clear();
        AllStoreByAreaBean.ContentBean tmp = new AllStoreByAreaBean.ContentBean();
        stores.add(0, tmp);
        adapter.notifyDataSetChanged();

        requestStores();
    }
}
