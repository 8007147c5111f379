/*
 * Enterprise-course tab of the home screen. HomePage supplies the banner, pull-to-refresh and
 * paging, while this class lists CompCourse items ten per page, filtered by a city id and a type
 * id. Tapping a header filter shows one shared popup holding both option lists, with only the
 * tapped list visible and a mask shown behind it. Each option list is built and requested from the
 * server on its first opening, headed by an "all" entry. Choosing an option with a different id
 * updates the header text and filter id and starts a pull-down refresh, whose list request carries
 * both ids. onResponse routes the option lists by code and passes every other code to HomePage.
 */
package com.eldevan.heyqun.domain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.widget.ListAdapter;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.CompCourse;
import com.eldevan.heyqun.entity.CompCourseAddress;
import com.eldevan.heyqun.entity.CompCourseType;
import com.eldevan.heyqun.http.HttpUtils;

import java.util.List;

/**
 * 企业活动页
 * 
 * 
 */
public class HomeEnterprisePage extends HomePage implements
        ListAdapter.Listener<CompCourse>, View.OnClickListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    private static final int size = 10;
    /**
     * Codes for the filter option requests; onResponse handles them here and hands any other code
     * to HomePage.
     */
    private static final int CODE_CITY = 200, CODE_TYPE = 201;
    private static final String[] listItemBindFields = { "title", "keyword",
            "timedesc", "formatPrice" };
    /**
     * Header texts, also used as the name of the leading "all" entry in each option list.
     */
    private String allCityName, allTypeName;

    private TextView cityFilter, typeFilter;// 头部数据筛选
    /**
     * Looked up in the container's root view rather than in this page's layout.
     */
    private View mask;// 蒙层
    private PopupWindow filterPop;

    /**
     * layerCity and layerType are filled by ViewInjector.inject in createPop from the popup
     * content, so they stay null until the popup is first created.
     */
    @ViewInject
    private ListView layerCity;// 城市筛选列表
    private ListAdapter<CompCourseAddress> cityAdapter;
    @ViewInject
    private ListView layerType;// 类别筛选列表
    private ListAdapter<CompCourseType> typeAdapter;

    private ListAdapter<CompCourse> listViewAdapter;
    /**
     * Both start null and go unchanged into every list request; only onItemClick changes them.
     */
    private Long addrId, typeId;// 城市，类别Id筛选条件

    public HomeEnterprisePage(Context context, RequestQueue rQueue,
            ImageLoader imageLoader, double lng, double lat) {
        super(context, rQueue, imageLoader, lng, lat);

        Resources res = context.getResources();
        allCityName = res.getString(R.string.home_e_filter_city);
        allTypeName = res.getString(R.string.home_e_filter_type);

        listViewAdapter = new ListAdapter<CompCourse>(context,
                R.layout.home_item_enterprise, this);
        listViewAdapter.setBindResouces(R.id.class, listItemBindFields);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_e_page;
    }

    /**
     * 创建页面视图
     */
    @Override
    public View createView(ViewGroup container) {
        // HomePage inflates the layout from getLayoutId and wires the banner, list and refresh
        // view; this override adds the filter headers.
        View view = super.createView(container);

        cityFilter = (TextView) view.findViewById(R.id.cityFilter);
        typeFilter = (TextView) view.findViewById(R.id.typeFilter);
        // 遮罩层
        mask = container.getRootView().findViewById(R.id.mask);
        // 城市/类别
        cityFilter.setOnClickListener(this);
        typeFilter.setOnClickListener(this);

        return view;
    }

    /******************************* 列表View适配代码 ********************************/
    @Override
    protected ListAdapter<?> getListAdapter() {
        return listViewAdapter;
    }

    @Override
    protected void requestBanner(RequestQueue rQueue, int code) {
        HttpUtils.listBanner(rQueue, this, code);
    }

    @Override
    protected void requestList(RequestQueue rQueue, double lng, double lat,
            int page, int code) {
        // lng and lat are ignored here; the list depends only on page, size and the two filters.
        HttpUtils.pageEnterpriseService(rQueue, page, size, addrId, typeId,
                this, this, code);
    }

    @Override
    public View onBindItem(View view, CompCourse data, int index, int code) {
        NetworkImageView img = (NetworkImageView) view
                .findViewById(R.id.img);
        // Only the image is set here; the text fields come from listItemBindFields.
        img.setImageUrl(data.getShowImg(), imageLoader);
        return view;
    }

    /******************************** 列表筛选代码 **********************************/
    @Override
    public void onClick(View v) {
        if (v.equals(cityFilter)) {
            showAddressPop(cityFilter);
        } else if (v.equals(typeFilter)) {
            showTypePop(typeFilter);
        }
    }

    @Override
    public void onDismiss() {
        // pop dismiss后隐藏遮罩并恢复筛选按钮
        mask.setVisibility(View.GONE);
        // Both headers are re-enabled, since opening the popup disabled whichever one was tapped.
        cityFilter.setEnabled(true);
        typeFilter.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (parent.equals(layerCity)) {
            // 筛选城市
            filterPop.dismiss();
            CompCourseAddress item = cityAdapter.get(position);
            Long iid = item.getId();
            // Null-safe comparison: picking the current option, null against null included, only
            // closes the popup. With addrId 5, choosing id 5 does nothing more; choosing 7 sets
            // the text and reloads.
            if (iid == null ? addrId != null : !iid.equals(addrId)) {
                cityFilter.setText(item.getName());
                addrId = iid;
                // 发起后台数据更新
                onPullDownToRefresh(getRefreshView());
            }
        } else if (parent.equals(layerType)) {
            // 筛选类别
            filterPop.dismiss();
            CompCourseType item = typeAdapter.get(position);
            Long iid = item.getId();
            if (iid == null ? typeId != null : !iid.equals(typeId)) {
                typeFilter.setText(item.getName());
                typeId = iid;
                // 发起后台数据更新
                onPullDownToRefresh(getRefreshView());
            }
        }
    }

    @Override
    public void onResponse(Object data, int code) {
        // The literals 200 and 201 equal CODE_CITY and CODE_TYPE; the options are appended after
        // the "all" entry inserted when the adapter was created.
        if (200 == code) {
            // 城市列表
            cityAdapter.addAll((List<CompCourseAddress>) data);
        } else if (201 == code) {
            // 课程类型列表
            typeAdapter.addAll((List<CompCourseType>) data);
        } else {
            super.onResponse(data, code);
        }
    }

    // 展开筛选城市
    private void showAddressPop(View anchor) {
        mask.setVisibility(View.VISIBLE);
        // createPop runs before layerCity is touched because it is what injects the list fields.
        PopupWindow pop = this.createPop();
        pop.showAsDropDown(anchor);
        layerCity.setVisibility(View.VISIBLE);
        layerType.setVisibility(View.GONE);
        // The tapped header stays disabled until onDismiss, so it cannot reopen the popup while
        // the popup is shown.
        anchor.setEnabled(false);

        // On first opening only, the adapter is built with the "all" entry at position 0, the city
        // list is requested once, and row 0 is checked.
        if (cityAdapter == null) {
            layerCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            cityAdapter = new ListAdapter<CompCourseAddress>(
                    anchor.getContext(), R.layout.home_p_pop_item2);
            cityAdapter.addNotify(new CompCourseAddress(allCityName));
            cityAdapter.setBindResouces(R.id.class, "name");
            layerCity.setAdapter(cityAdapter);
            layerCity.setOnItemClickListener(this);
            // 查询所有城市
            HttpUtils.getCompAddress(rQueue, this, CODE_CITY);
            layerCity.setItemChecked(0, true);
        }
    }

    // 展开类别列表
    private void showTypePop(View anchor) {
        mask.setVisibility(View.VISIBLE);
        PopupWindow pop = this.createPop();
        pop.showAsDropDown(anchor);
        layerCity.setVisibility(View.GONE);
        layerType.setVisibility(View.VISIBLE);
        anchor.setEnabled(false);

        if (typeAdapter == null) {
            layerType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            typeAdapter = new ListAdapter<CompCourseType>(
                    anchor.getContext(), R.layout.home_p_pop_item2);
            typeAdapter.addNotify(new CompCourseType(allTypeName));
            typeAdapter.setBindResouces(R.id.class, "name");
            layerType.setAdapter(typeAdapter);
            layerType.setOnItemClickListener(this);
            // 查询所有类别
            HttpUtils.getCompType(rQueue, this, CODE_TYPE);
            layerType.setItemChecked(0, true);
        }
    }

    @SuppressLint("InflateParams")
    private PopupWindow createPop() {
        // A single popup is created and reused for both filters.
        if (filterPop != null)
            return filterPop;
        LayoutInflater inflater = this.getInflater();
        View content = inflater.inflate(R.layout.home_e_pop, null, false);
        filterPop = new PopupWindow(content,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 动画效果
        filterPop.setAnimationStyle(R.style.home_popAnim);
        // 任意地方可以触摸消除pop
        filterPop.setBackgroundDrawable(new ColorDrawable(0));
        // onDismiss hides the mask and re-enables the headers whenever the popup closes, including
        // when an option is picked.
        filterPop.setOnDismissListener(this);

        // 使用注解注入
        ViewInjector.inject(this, content, R.id.class);
        return filterPop;
    }
}
