/*
 * Hosts three tabs (stores, area, stats) and swaps the matching fragment into
 * R.id.fragment_container when a tab is tapped, recoloring the tabs so the chosen one is light
 * blue. The store tab is shown first, from onCreateView. The area button, title and icon open a
 * StoreAreaDialog. The chosen area comes back through onAreaSelected, which updates the title,
 * remembers the id for the next dialog and passes the area to the StoreListFragment so it reloads.
 * The map button opens MapStoresActivity; both buttons log an analytics event first.
 */
package com.eldevan.heyqun.fragment3;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;
import com.eldevan.heyqun.moudle_yoga.tool.StoreAreaDialog;
import com.eldevan.heyqun.moudle_yoga.view.activity.MapStoresActivity;
import com.eldevan.heyqun.view.TrackedFragment;
import com.umeng.analytics.MobclickAgent;
import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

/**
 * 平台评价中包含场馆标签的fragment
 */
public class StoreTabFragment extends TrackedFragment implements View.OnClickListener,
        DataCallback<Object>,
        StoreAreaDialog.OnAreaSelectedListener {

    /**
     * Implemented by StoreListFragment, which receives each area chosen in the dialog.
     */
    public interface AreaSelectListener {
        void onAreaSelected(StoreAreaBean area);
    }

    @ViewInject(R.id.cstore_tab)
    private View storeTab;
    @ViewInject(R.id.cstore_tab_text)
    private TextView storeTabText;
    @ViewInject(R.id.cstore_tab_bk)
    private View storeTabBackground;
    @ViewInject(R.id.area_tab)
    private View areaTab;
    @ViewInject(R.id.area_tab_text)
    private TextView areaTabText;
    @ViewInject(R.id.area_tab_bk)
    private View areaTabBackground;
    @ViewInject(R.id.stats_tab)
    private View statsTab;
    @ViewInject(R.id.stats_tab_text)
    private TextView statsTabText;
    @ViewInject(R.id.stats_tab_bk)
    private View statsTabBackground;

    @ViewInject(R.id.area_btn)
    private View areaButton;
    @ViewInject(R.id.area_btn_title)
    private TextView areaTitle;
    @ViewInject(R.id.icon_area_list)
    private View areaIcon;

    @ViewInject(R.id.map_btn)
    private View mapButton;

    /**
     * Child fragments are created on first use and kept, so switching back reuses the same
     * instance and its fields, such as StoreListFragment's areaId, while its view is rebuilt on
     * each replace.
     */
    private StoreListFragment storeFragment;
    private InjectedFragment areaFragment;
    private BlankFragment blankFragment;
    private View rootView;

    private RequestQueue requestQueue;

    // 已选中地区的id，默认是-1, 表示地区没有被选中
    private int selectedAreaId = -1;

    /**
     * Each show method follows the same steps: create the fragment if needed, then replace
     * whatever occupies fragment_container.
     */
    private void showAreaFragment() {
        if(areaFragment == null) {
            areaFragment = new InjectedFragment();
        }
        // Uses getFragmentManager(), the manager holding this fragment, not a child manager; the
        // commit is applied asynchronously and nothing is added to the back stack.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, areaFragment);
        fragmentTransaction.commit();
    }

    private void showBlankFragment() {
        if(blankFragment == null) {
            blankFragment = new BlankFragment();
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, blankFragment);
        fragmentTransaction.commit();
    }
    private void showStoreFragment() {
        if(storeFragment == null) {
            storeFragment = new StoreListFragment();
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, storeFragment);
        fragmentTransaction.commit();

    }

    /**
     * Null until the store tab has first been shown; onCreateView shows it, so it is set once the
     * view exists.
     */
    public StoreListFragment getStoreFragment() {
        if(storeFragment != null)
            return storeFragment;
        return null;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Each tab branch paints its own tab light blue and resets the other two to a gray_u
        // background and dark_gray text, so exactly one tab is highlighted after any tab tap.
        switch(v.getId()) {
            case R.id.cstore_tab:
                storeTabBackground.setBackgroundColor(getResources().getColor(R.color.light_blue));
                storeTabText.setTextColor(getResources().getColor(R.color.light_blue));
                areaTabBackground.setBackgroundColor(getResources().getColor(R.color.gray_u));
                areaTabText.setTextColor(getResources().getColor(R.color.dark_gray));
                statsTabBackground.setBackgroundColor(getResources().getColor(R.color.gray_u));
                statsTabText.setTextColor(getResources().getColor(R.color.dark_gray));
                showStoreFragment();
                break;
            case R.id.area_tab:
                // 只显示地区列表
                showAreaFragment();
                areaTabBackground.setBackgroundColor(getResources().getColor(R.color.light_blue));
                areaTabText.setTextColor(getResources().getColor(R.color.light_blue));
                storeTabBackground.setBackgroundColor(getResources().getColor(R.color.gray_u));
                storeTabText.setTextColor(getResources().getColor(R.color.dark_gray));
                statsTabBackground.setBackgroundColor(getResources().getColor(R.color.gray_u));
                statsTabText.setTextColor(getResources().getColor(R.color.dark_gray));
                break;
            case R.id.stats_tab:
                // 统计站为背景空白
                showBlankFragment();
                statsTabBackground.setBackgroundColor(getResources().getColor(R.color.light_blue));
                statsTabText.setTextColor(getResources().getColor(R.color.light_blue));
                areaTabBackground.setBackgroundColor(getResources().getColor(R.color.gray_u));
                areaTabText.setTextColor(getResources().getColor(R.color.dark_gray));
                storeTabBackground.setBackgroundColor(getResources().getColor(R.color.gray_u));
                storeTabText.setTextColor(getResources().getColor(R.color.dark_gray));
                break;
            // Three views share one branch, so a tap on the button, its title or its icon opens
            // the same dialog.
            case R.id.area_btn:
            case R.id.area_btn_title:
            case R.id.icon_area_list:
                // 打开dialog, 进行地区选择
                MobclickAgent.onEvent(getActivity(), "store_area_choice_btn");
                // The dialog is built with the current selectedAreaId, which changes only in
                // onAreaSelected.
                StoreAreaDialog dialog = new StoreAreaDialog(selectedAreaId);
                dialog.show(getFragmentManager(), "dialog");
                break;
            case R.id.map_btn:
                MobclickAgent.onEvent(getActivity(), "store_map_btn");
                Intent intent = new Intent(getActivity(), MapStoresActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is fetched in onCreate, before any view exists, and this class uses it only in
        // onStop.
        requestQueue = AppHelper.getRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store_tab, container, false);
        ViewInjector.inject(this, rootView, R.id.class);

        // default fragment
        showStoreFragment();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Click listeners are attached in onStart, after onCreateView has injected the views.
        storeTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        statsTab.setOnClickListener(this);
        areaTitle.setOnClickListener(this);
        areaButton.setOnClickListener(this);
        areaIcon.setOnClickListener(this);
        mapButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Volley's cancelAll with the activity as tag drops queued requests carrying that tag when
        // the fragment stops.
        requestQueue.cancelAll(getActivity());
    }

    /**
     * Required by DataCallback; this class sends no requests of its own, so nothing is handled.
     */
    @Override
    public void onResult(Object data, int rid) {

    }

    @Override
    public void onAreaSelected(StoreAreaBean area) {
        areaTitle.setText("地区选择 " + area.getAreaName());
        // Kept so the next StoreAreaDialog is constructed with this id.
        selectedAreaId = area.getId();
        // 通知storeFragment areaId 得到了改变
        storeFragment.onAreaSelected(area);
    }
}
