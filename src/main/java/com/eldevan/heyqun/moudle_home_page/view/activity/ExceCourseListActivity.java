/*
 * Lists courses near the user, page by page, with a drop-down popup that filters them by store and
 * by type. Every server reply comes back through onResult with a request code: 0 replaces the list
 * with a first page, 1 appends a later page, 2 refills both filter lists, 3 only the store list
 * and 4 only the type list. storeId and typeId hold the current filter, with -1 meaning none, and
 * are sent with each course request, while pageNumber and totalPages track paging from the last
 * reply. onCreate builds the lists and adapters that the callbacks fill, and onResume loads the
 * first page each time the screen is shown.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter2.AddressAdapter;
import com.eldevan.heyqun.adapter2.ExceCourseAdapter;
import com.eldevan.heyqun.adapter2.TypeAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.moudle_home_page.entity.ExceCourseLVbean;
import com.eldevan.heyqun.moudle_home_page.entity.ExceStoreTypeChoiceBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import app.util2.CompatUtils;

import java.util.ArrayList;
import java.util.List;

public class ExceCourseListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.back_view)
    private View backView;
    @ViewInject(R.id.filter_view)
    private View filterView;
    @ViewInject(R.id.course_list)
    private PullToRefreshListView courseList;
    @ViewInject(R.id.filter_anchor)
    private View filterAnchor;
    @ViewInject(R.id.empty_view)
    private View emptyView;
    private List<ExceCourseLVbean.ContentBean> courses;
    private ExceCourseAdapter courseAdapter;
    private Location2 locationInfo;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Fallback location, kept for a coordinate when the stored location gives 0.0 for it; onCreate
     * replaces cityCode with the stored one in every case.
     */
    private double longitude = 120.1191224500868;
    private double latitude = 30.27953748914931;
    private String cityCode = "0571";
    private PopupWindow filterPopup;
    private List<ExceStoreTypeChoiceBean.AddressListBean> addressList;
    private AddressAdapter addressAdapter;
    private List<ExceStoreTypeChoiceBean.TypeListBean> typeList;
    private TypeAdapter typeAdapter;
    private GridView addressGrid;
    private GridView typeGrid;
    private View confirmView;
    /**
     * Store and type filters; -1 sends no filter, and the back paths and reset put both back to
     * -1.
     */
    private int storeId = -1;
    private int typeId = -1;
    /**
     * Paging state from the last course reply, read by onPullUpToRefresh to pick the next page.
     */
    private int totalPages = 0;
    private int pageNumber = 0;
    private View resetView;

    @Override
    public void onResult(Object result, int whatOne) {
        switch (whatOne){
            case 0:
                ExceCourseLVbean lvbean1 = (ExceCourseLVbean) result;
                // A null reply shows the empty view and leaves the current rows as they are.
                if (lvbean1 == null){
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // A first page replaces the rows, so a filter change or the onResume reload does
                // not mix in rows from an earlier query.
                courses.clear();
                totalPages = lvbean1.getTotalPages();
                pageNumber = lvbean1.getNumber();
                List<ExceCourseLVbean.ContentBean> content1 = lvbean1.getContent();
                if(content1.size() > 0){
                    courses.addAll(content1);
                    emptyView.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                ExceCourseLVbean lvbean2 = (ExceCourseLVbean) result;
                // The pull-up spinner is stopped before any check, so it also stops when the reply
                // is null.
                courseList.onRefreshComplete();
                if (lvbean2 == null)return;
                totalPages = lvbean2.getTotalPages();
                pageNumber = lvbean2.getNumber();
                List<ExceCourseLVbean.ContentBean> content2 = lvbean2.getContent();
                if(content2.size() > 0){
                    courses.addAll(content2);
                }else {
                    // An empty later page only toasts and returns without notifying the adapter,
                    // since no rows changed.
                    Toast.makeText(this,"没有更多精品课了~",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 2:
                ExceStoreTypeChoiceBean choiceBean1 = (ExceStoreTypeChoiceBean) result;
                if (choiceBean1 == null)return;
                List<ExceStoreTypeChoiceBean.AddressListBean> addList1 = choiceBean1.getAddressList();
                List<ExceStoreTypeChoiceBean.TypeListBean> typeList1 = choiceBean1.getTypeList();
                // The lists are refilled in place; they are the same objects passed to the
                // adapters in onCreate.
                addressList.clear();
                addressList.addAll(addList1);
                typeList.clear();
                typeList.addAll(typeList1);
                return;
            case 3:
                ExceStoreTypeChoiceBean choiceBean2 = (ExceStoreTypeChoiceBean) result;
                if (choiceBean2 == null)return;
                List<ExceStoreTypeChoiceBean.AddressListBean> addList2 = choiceBean2.getAddressList();
                addressList.clear();
                addressList.addAll(addList2);
                addressAdapter.notifyDataSetChanged();
                return;
            case 4:
                ExceStoreTypeChoiceBean choiceBean3 = (ExceStoreTypeChoiceBean) result;
                if (choiceBean3 == null)return;
                List<ExceStoreTypeChoiceBean.TypeListBean> typeList2 = choiceBean3.getTypeList();
                typeList.clear();
                typeList.addAll(typeList2);
                typeAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
        // Only cases 0 and 1 reach this line; every other case returns.
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While the popup is open, back discards the picked filter ids and selection marks and
        // only closes the popup, with no reload; otherwise the screen closes.
        if (filterPopup!=null&&filterPopup.isShowing())
        {
            typeAdapter.setSelectedId(-1);
            typeAdapter.notifyDataSetChanged();
            addressAdapter.setSelectedId(-1);
            addressAdapter.notifyDataSetChanged();
            storeId = -1;
            typeId = -1;
            filterPopup.dismiss();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                if (filterPopup!=null&&filterPopup.isShowing())
                {
                    typeAdapter.setSelectedId(-1);
                    typeAdapter.notifyDataSetChanged();
                    addressAdapter.setSelectedId(-1);
                    addressAdapter.notifyDataSetChanged();
                    storeId = -1;
                    typeId = -1;
                    filterPopup.dismiss();
                }else {
                    finish();
                }
                break;
            case R.id.filter_view:
                MobclickAgent.onEvent(this,"exce_courselv_choice");
                // The popup and its grids are built on the first tap and reused; later taps toggle
                // it open or closed.
                if (filterPopup == null){
                    View contentView = getLayoutInflater().inflate(R.layout.excelent_choice_popwindow_layout,null);
                    filterPopup = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
                    addressGrid = (GridView) contentView.findViewById(R.id.address_grid);
                    typeGrid = (GridView) contentView.findViewById(R.id.type_grid);
                    resetView = contentView.findViewById(R.id.reset_view);
                    confirmView = contentView.findViewById(R.id.confirm_view);
                    addressGrid.setAdapter(addressAdapter);
                    typeGrid.setAdapter(typeAdapter);
                    addressGrid.setOnItemClickListener(this);
                    typeGrid.setOnItemClickListener(this);
                    resetView.setOnClickListener(this);
                    confirmView.setOnClickListener(this);
                    filterPopup.setAnimationStyle(R.style.AnimatorFromToptoBottom);
                    filterPopup.setBackgroundDrawable(CompatUtils.getDrawable2(v.getContext(),R.color.transparent));
                }
                if (!filterPopup.isShowing()){
                    filterPopup.showAsDropDown(filterAnchor);
                    return;
                }
                filterPopup.dismiss();
                break;
            case R.id.confirm_view:
                // The request goes out with the chosen ids. The ids and the grids' selection are
                // kept, so later pages, the onResume reload and the refilled filter lists stay
                // filtered.
                ApiRequests2.getEtCourseInstList(requestQueue,0,cityCode,latitude,longitude,storeId,typeId,this,0);
                // The course request above goes out either way; the popup is closed, and the
                // filter lists are asked for again with code 2, only if it was showing.
                if (filterPopup!=null&&filterPopup.isShowing())
                {
                    filterPopup.dismiss();
                    ApiRequests2.getEtAddressAndType(requestQueue,cityCode,typeId,storeId,this,2);
                }
                break;
            case R.id.reset_view:
                // The ids are cleared before the request so that it loads the unfiltered first
                // page.
                storeId = -1;
                typeId = -1;
                ApiRequests2.getEtCourseInstList(requestQueue,0,cityCode,latitude,longitude,storeId,typeId,this,0);
                if (filterPopup!=null&&filterPopup.isShowing())
                {
                    addressAdapter.setSelectedId(-1);
                    addressAdapter.notifyDataSetChanged();
                    typeAdapter.setSelectedId(-1);
                    typeAdapter.notifyDataSetChanged();
                    filterPopup.dismiss();
                    ApiRequests2.getEtAddressAndType(requestQueue,cityCode,typeId,storeId,this,2);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excelent_act_course_lv);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue,new BitmapCache());
        locationInfo = LocationStore.getLocation(this);
        latitude = locationInfo.getLatitude() == 0.0?latitude:locationInfo.getLatitude();
        longitude = locationInfo.getLongitude() == 0.0?longitude:locationInfo.getLongitude();
        cityCode = locationInfo.getCityCode();
        courses = new ArrayList<>();
        courseAdapter = new ExceCourseAdapter(this,courses,imageLoader);
        courseList.setAdapter(courseAdapter);
        addressList = new ArrayList<>();
        addressAdapter = new AddressAdapter(this,R.layout.yoga_dialog_gridview_item,addressList);
        typeList = new ArrayList<>();
        typeAdapter = new TypeAdapter(this,R.layout.yoga_dialog_gridview_item,typeList);
        // A store id from the launching intent starts the list pre-filtered; the first filter-list
        // request uses it with typeId still -1.
        storeId = getIntent().getIntExtra("storeId",-1);
        ApiRequests2.getEtAddressAndType(requestQueue,cityCode,typeId,storeId,this,2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        courseList.setOnItemClickListener(this);
        courseList.setOnRefreshListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the adapter's countdowns while the screen is not visible; onResume reloads the
        // list when it comes back.
        courseAdapter.cancelCountDowns();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 with code 0, so returning from a course detail replaces the rows with a fresh
        // first page under the current filters.
        ApiRequests2.getEtCourseInstList(requestQueue,0,cityCode,latitude,longitude,storeId,typeId,this,0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.equals(addressGrid)){
            MobclickAgent.onEvent(this,"exce_stores");
            // Items whose isAble is not 1 ignore taps. Picking a store asks with code 4 for the
            // type list under that store, with no type filter, so the type grid is refilled for
            // the chosen store.
            if (addressAdapter.getItem(position).isAble != 1)return;
            storeId = addressAdapter.getItem(position).id;
            ApiRequests2.getEtAddressAndType(requestQueue,cityCode,-1,storeId,this,4);
            addressAdapter.setSelectedId(storeId);
            addressAdapter.notifyDataSetChanged();
        }else if (parent.equals(typeGrid)){
            MobclickAgent.onEvent(this,"exce_kind");
            if (typeAdapter.getItem(position).isAble != 1)return;
            typeId = typeAdapter.getItem(position).id;
            // Picking a type asks with code 3 for the store list under that type, with no store
            // filter.
            ApiRequests2.getEtAddressAndType(requestQueue,cityCode,typeId,-1,this,3);
            typeAdapter.setSelectedId(typeId);
            typeAdapter.notifyDataSetChanged();
        }else {
            MobclickAgent.onEvent(this,"exce_courselv");
            // Positions from the pull-to-refresh list are one ahead of the adapter, so position 1
            // maps to the first course.
            ExceCourseLVbean.ContentBean contentBean = (ExceCourseLVbean.ContentBean) courseAdapter.getItem(position - 1);
            int id1 = contentBean.id;
            Intent intent = new Intent(this,ExecCourseDetailActivity.class);
            intent.putExtra("etCourseId",id1);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNumber is advanced before the check, and onResult resets it from the reply. With
        // totalPages 3 after page 0, a pull asks for page 1; after page 2 arrives, ++ gives 3 and
        // 3 <= 3 stops with the toast. A totalPages of 0 stops every time.
        if (totalPages <=0|| totalPages <= ++pageNumber){
            Toast.makeText(this,"没有更多了",Toast.LENGTH_SHORT).show();
            courseList.onRefreshComplete();
            return;
        }
        // Code 1 makes onResult append the reply to the current rows.
        ApiRequests2.getEtCourseInstList(requestQueue,pageNumber,cityCode,latitude,longitude,storeId,typeId,this,1);
    }
}
