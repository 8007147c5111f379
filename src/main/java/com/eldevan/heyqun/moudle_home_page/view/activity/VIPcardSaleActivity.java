/*
 * Shows membership cards grouped by card type. onCreate requests the type list and reads the
 * stored city code. When the list arrives, onResult builds one radio tab and one
 * WelfareCardFragment per type, in the same order, and checks the first tab. Selecting a tab moves
 * the pager to the page with the same index, and swiping a page checks its tab and scrolls the tab
 * strip so that tab sits near the screen centre. A usage button logs an analytics event and opens
 * a help page in WebActivity2.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.activity.PageLogActivity;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.moudle_home_page.entity.TitleBean;
import com.eldevan.heyqun.widget.FragmentListPagerAdapter;
import com.eldevan.heyqun.widget.WelfareCardFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP卡销售会员卡
 */
public class VIPcardSaleActivity extends PageLogActivity implements View.OnClickListener,
                                                                ViewPager.OnPageChangeListener,
                                                                RadioGroup.OnCheckedChangeListener,
                                                                DataCallback<Object>{

    @ViewInject(R.id.back_button)          private View backButton;
    @ViewInject(R.id.usage_button)         private View usageButton;
    @ViewInject(R.id.tab_group)            private RadioGroup tabGroup;
    @ViewInject(R.id.tab_scrollView)       private HorizontalScrollView tabScroll;
    @ViewInject(R.id.cards_view_pager)     private ViewPager viewPager;
    private  FragmentListPagerAdapter pagerAdapter = null;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Card types from the server; a tab's index and view id equal its page index in fragments.
     */
    private List<TitleBean> titles = new ArrayList<>();
    private Location2 cityHelper;
    /**
     * Passed to every card fragment; setupPages reads it when the type list arrives.
     */
    private String cityCode;

    /**
     * 选中的顶部按钮页面滚动到恰当位置
     * @param position 顶部按钮位置
     */
    private void scrollTabTo(int position) {
        RadioButton targetTab = (RadioButton) tabGroup.getChildAt(position);
        targetTab.setChecked(true);
        int x = targetTab.getLeft();
        int w = targetTab.getMeasuredWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        super.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int sw = metrics.widthPixels;
        // Aims to put the tab's centre at the screen's centre: a tab at left 600 with width 200 on
        // a 1080-pixel screen gives 600 + 100 - 540 = 160.
        int scrollX = x + w / 2 - sw / 2;
        tabScroll.smoothScrollTo(scrollX, 0);
    }

    /**
     * 加载所有顶部按钮
     */
    private void addTabs() {
        for (int p = 0; p < titles.size(); p++) {
            RadioButton tab = (RadioButton) LayoutInflater.from(this).inflate(R.layout.card_tab, null);
            // The tab's id is its index, which lets onCheckedChanged pass the checked id straight
            // to the pager as a page number.
            tab.setId(p);
            tab.setText(titles.get(p).getName());
            tab.setTextSize(14);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            tabGroup.addView(tab, params);
        }

    }

    /**
     * 设置页面，将Fragment添加到viewPager
     */
    private void setupPages() {
        for (int p = 0; p < titles.size(); p++) {
            Fragment cardFragment = new WelfareCardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", titles.get(p).getName());
            // Each fragment receives its type's name and number plus the city code.
            bundle.putInt("id", titles.get(p).getNum());
            bundle.putString("cityCode", cityCode);
            cardFragment.setArguments(bundle);
            fragments.add(cardFragment);
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcard_sale);
        ViewInjector.inject(this, R.id.class);

        RequestQueue requestQueue = AppHelper.getRequestQueue(this);
        ApiRequests2.getCardTypeClasses(requestQueue,this,0);

        cityHelper = LocationStore.getLocation(this);
        cityCode = cityHelper.getCityCode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        usageButton.setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    @Override
    public void onPageSelected(int i) {
        // Checking the tab also fires onCheckedChanged, which asks the pager for the page it is
        // already on.
        scrollTabTo(i);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        viewPager.setCurrentItem(checkedId);
    }

    @Override
    public void onResult(Object t, int requestCode) {
        switch (requestCode) {
            case 0:
                List<TitleBean> titles = (List<TitleBean>) t;
                // A null list keeps the previous titles, and tabs and pages are still built from
                // them.
                if (titles!=null){
                    this.titles.clear();
                    this.titles.addAll(titles);
                }
                addTabs();
                setupPages();
                // Checking tab 0 triggers onCheckedChanged, which moves the pager to the first
                // page.
                tabGroup.check(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back_button){
            finish();
        }else if (v.equals(usageButton)){
            MobclickAgent.onEvent(this,"setmeal_usemsg");
            Intent intent = new Intent(this,WebActivity2.class);
            intent.putExtra("WebTitle","使用说明");
            intent.putExtra("WebUrl","https://www.service.example/question/explain.html");
            startActivity(intent);
        }
    }
}
