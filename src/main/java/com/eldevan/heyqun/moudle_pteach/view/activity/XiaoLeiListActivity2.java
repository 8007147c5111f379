/*
 * Pages through the courses of one category, given by the serialized typeBean extra. It lists them
 * either for a store (isFromStorePage, callback id 1) or for the saved city (callback id 0).
 * onCreate requests page 0, onResult appends each page to the shared item list and records
 * totalPages and isLast, and pulling up requests the next page while more remain. Tapping a row
 * opens XiaoLeiDetailActivity2 with the row's ptTypeId and the store context.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.pteach.adapter.CourseListAdapter;
import com.eldevan.heyqun.moudle_pteach.entity.BigTypeBean;
import com.eldevan.heyqun.moudle_pteach.entity.XiaoleiListBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class XiaoLeiListActivity2 extends BaseActivity implements View.OnClickListener, DataCallback<Object>,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.back_view)
    private View backView;

    @ViewInject(R.id.title_text)
    private TextView titleText;

    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView listView;

    private BigTypeBean typeBean;       //大类目

    /**
     * Stays 0 when no typeBean extra was passed, and is sent as the category in every page
     * request.
     */
    private int typeId;                 //大类目id

    private List<XiaoleiListBean.ContentBean> items;

    private CourseListAdapter adapter;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private int totalPages;           //总页数

    /**
     * Starts at 0, matching the first request in onCreate, and only moves forward in
     * onPullUpToRefresh.
     */
    private int currentPage;          // 当前页

    /**
     * Taken from the latest page response; once it is true, pulling up stops issuing requests.
     */
    private boolean isLast;           // 是否是最后一页

    private boolean isFromStorePage = false;          // 是否从学校主页上调过来

    private int storeId;              // 当前店铺id

    private String storeName;         // 当前店铺名字

    // 当前位置信息
    private Location2 locationInfo;

    private String city;

    @Override
    public void onResult(Object result, int callbackId) {
        if(callbackId == 0) {
            // 以下对应HeyqunApi.getPtCoursesByCity
            XiaoleiListBean pagedResult = (XiaoleiListBean)result;
            // Both branches work the same way except for the request they answer. Each page is
            // appended rather than replacing the list, so items build up in page order. An empty
            // page shows a toast and leaves the list unchanged.
            totalPages = pagedResult.getTotalPages();
            isLast = pagedResult.isLast();
            List<XiaoleiListBean.ContentBean> pagedItems = pagedResult.getContent();
            if(pagedItems.size() > 0) {
                items.addAll(pagedItems);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "暂无私教", Toast.LENGTH_SHORT).show();
            }
            // Ends the pull-up spinner for both a filled and an empty page.
            listView.onRefreshComplete();
        } else if(callbackId == 1) {
            // 以下对应HeyqunApi.getPtCoursesByStore
            XiaoleiListBean pagedResult = (XiaoleiListBean)result;
            totalPages = pagedResult.getTotalPages();
            isLast = pagedResult.isLast();
            List<XiaoleiListBean.ContentBean> tempStrings = pagedResult.getContent();
            if(tempStrings.size() > 0) {
                items.addAll(tempStrings);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "暂无私教", Toast.LENGTH_SHORT).show();
            }
            listView.onRefreshComplete();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break ;

            default:
                break ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaolei_list);
        ViewInjector.inject(this, R.id.class);

        locationInfo = LocationStore.getLocation(this);
        city = locationInfo.getCityCode();

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());



        //获取id,名字和是否从学校列表内的界面跳转过来的
        storeId = getIntent().getIntExtra("storeId", 0);
        storeName = getIntent().getStringExtra("storeName");
        isFromStorePage = getIntent().getBooleanExtra("isFromStorePage", false);

        // 获取大类目
        typeBean = (BigTypeBean)getIntent().getSerializableExtra("typeBean");
        if(typeBean != null) {
            typeId = typeBean.id;
            String typeNameStr = typeBean.name;
            titleText.setText(typeNameStr);
        }

        // Store mode pages by storeId; otherwise the courses are paged by the city code from the
        // saved location. The first request asks for page 0.
        if(isFromStorePage) {
            HeyqunApi.getPtCoursesByStore(requestQueue, typeId, 0, storeId, this, 1);
        } else {
            HeyqunApi.getPtCoursesByCity(requestQueue, city, typeId, 0, this, 0);
        }

        items = new ArrayList<>();
        adapter = new CourseListAdapter(this, items, imageLoader);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The getCount check stops an empty adapter from being read. The position is shifted down
        // by one before the lookup, so tapped position 1 reads item 0.
        if(adapter.getCount() > 0) {
            // The row's ptTypeId is what the detail screen receives as xiaoleiId.
            int xiaoleiId = ((XiaoleiListBean.ContentBean) adapter.getItem(position - 1)).ptTypeId;
            Intent intent = new Intent(this, XiaoLeiDetailActivity2.class);
            intent.putExtra("xiaoleiId", xiaoleiId);
            intent.putExtra("isFromStorePage", isFromStorePage);
            intent.putExtra("storeName", storeName);
            intent.putExtra("storeId", storeId);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isFromStorePage) {
            // The next page is requested only while the last response did not set isLast and
            // totalPages exceeds currentPage; for example, totalPages 3 with currentPage 0
            // requests page 1. Otherwise a toast is shown and the spinner is stopped right away,
            // since no response will arrive to stop it.
            if(!isLast && (totalPages > currentPage)) {
                currentPage ++;
                HeyqunApi.getPtCoursesByStore(requestQueue, typeId, currentPage, storeId, this, 1);
            } else {
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
            }
        } else {
            // Same paging rule as the store branch, but the request goes by city code with
            // callback id 0.
            if (!isLast && (totalPages > currentPage)) {
                currentPage ++;
                HeyqunApi.getPtCoursesByCity(requestQueue, city, typeId, currentPage, this, 0);
            } else {
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
            }
        }

    }
}
