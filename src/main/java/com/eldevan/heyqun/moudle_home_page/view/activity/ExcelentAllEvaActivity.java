/*
 * Shows a course's evaluations split into five tab pages (all, high, middle, poor and with
 * images), each a fragment in a ViewPager, and fills each tab's count from one server request.
 * onCreate reads the course instance id from the intent, builds the pager and requests the counts;
 * onStart attaches the click and page listeners. Tab clicks move the pager and page swipes restyle
 * the tabs, so both directions go through selectTab, which leaves exactly one matching tab
 * highlighted. The tab order in setupPager, onPageSelected and onClick must agree: index 0 is all,
 * through index 4 for images.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.activity.PageLogActivity;
import com.eldevan.heyqun.ui.adapter.FragmentTabAdapter;
import com.eldevan.heyqun.evaluation.ExcellentEvaFragmentType0;
import com.eldevan.heyqun.evaluation.ExcellentEvaFragmentType1;
import com.eldevan.heyqun.evaluation.ExcellentEvaFragmentType2;
import com.eldevan.heyqun.evaluation.ExcellentEvaFragmentType3;
import com.eldevan.heyqun.evaluation.ExcellentEvaFragmentType4;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ExcelentAllEvaActivity extends PageLogActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, DataCallback<Object> {

    @ViewInject(R.id.backButton)
    private View backButton;

    //tabs
    @ViewInject(R.id.allTab)
    private View allTab;
    /**
     * The label, count and indicator of each tab are restyled together by selectTab and resetTabs,
     * while the container view above them is what receives the click.
     */
    @ViewInject(R.id.allLabel)
    private TextView allLabel;
    @ViewInject(R.id.allCount)
    private TextView allCount;
    @ViewInject(R.id.allIndicator)
    private View allIndicator;

    @ViewInject(R.id.highTab)
    private View highTab;
    @ViewInject(R.id.highLabel)
    private TextView highLabel;
    @ViewInject(R.id.highCount)
    private TextView highCount;
    @ViewInject(R.id.highIndicator)
    private View highIndicator;

    @ViewInject(R.id.middleTab)
    private View middleTab;
    @ViewInject(R.id.middleLabel)
    private TextView middleLabel;
    @ViewInject(R.id.middleCount)
    private TextView middleCount;
    @ViewInject(R.id.middleIndicator)
    private View middleIndicator;

    @ViewInject(R.id.poorTab)
    private View poorTab;
    @ViewInject(R.id.poorLabel)
    private TextView poorLabel;
    @ViewInject(R.id.poorCount)
    private TextView poorCount;
    @ViewInject(R.id.poorIndicator)
    private View poorIndicator;

    @ViewInject(R.id.imgTab)
    private View imgTab;
    @ViewInject(R.id.imgLabel)
    private TextView imgLabel;
    @ViewInject(R.id.imgCount)
    private TextView imgCount;
    @ViewInject(R.id.imgIndicator)
    private View imgIndicator;

    /**
     * Holds the five evaluation fragments; its page index equals the position of the fragment in
     * fragments.
     */
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    //adapter
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Created in setupPager over the fragments list and set as the pager's adapter.
     */
    private FragmentTabAdapter pagerAdapter = null;

    private ExcellentEvaFragmentType0 allFragment;
    private ExcellentEvaFragmentType1 highFragment;
    private ExcellentEvaFragmentType2 middleFragment;
    private ExcellentEvaFragmentType3 poorFragment;
    private ExcellentEvaFragmentType4 imgFragment;
    private RequestQueue requestQueue;
    /**
     * Course instance id read from the intent extra etCourseInstId, 0 when absent; copied into
     * every fragment's arguments and sent with the count request.
     */
    private int courseInstId;

    /**
     * Highlights the tab whose container id is given. resetTabs first returns every tab to font1
     * with a hidden indicator, then the matching tab gets font3 and a visible indicator. An id
     * that matches no case leaves all tabs unselected.
     */
    private void selectTab(int id) {

        resetTabs();
        switch (id) {
            case R.id.allTab: {
                allLabel.setTextColor(getColorCompat(R.color.font3));
                allCount.setTextColor(getColorCompat(R.color.font3));
                allIndicator.setVisibility(View.VISIBLE);
                break;
            }

            case R.id.highTab: {
                highLabel.setTextColor(getColorCompat(R.color.font3));
                highCount.setTextColor(getColorCompat(R.color.font3));
                highIndicator.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.middleTab: {
                middleLabel.setTextColor(getColorCompat(R.color.font3));
                middleCount.setTextColor(getColorCompat(R.color.font3));
                middleIndicator.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.poorTab: {
                poorLabel.setTextColor(getColorCompat(R.color.font3));
                poorCount.setTextColor(getColorCompat(R.color.font3));
                poorIndicator.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.imgTab: {
                imgLabel.setTextColor(getColorCompat(R.color.font3));
                imgCount.setTextColor(getColorCompat(R.color.font3));
                imgIndicator.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    private void resetTabs() {

        allLabel.setTextColor(getColorCompat(R.color.font1));
        allCount.setTextColor(getColorCompat(R.color.font1));
        allIndicator.setVisibility(View.INVISIBLE);

        highLabel.setTextColor(getColorCompat(R.color.font1));
        highCount.setTextColor(getColorCompat(R.color.font1));
        highIndicator.setVisibility(View.INVISIBLE);

        middleLabel.setTextColor(getColorCompat(R.color.font1));
        middleCount.setTextColor(getColorCompat(R.color.font1));
        middleIndicator.setVisibility(View.INVISIBLE);

        poorLabel.setTextColor(getColorCompat(R.color.font1));
        poorCount.setTextColor(getColorCompat(R.color.font1));
        poorIndicator.setVisibility(View.INVISIBLE);

        imgLabel.setTextColor(getColorCompat(R.color.font1));
        imgCount.setTextColor(getColorCompat(R.color.font1));
        imgIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates each fragment only while its field is still null and gives it an arguments bundle
     * holding the course instance id, then appends all five in tab order. Must run after
     * courseInstId is read, since each bundle takes the value at this moment. Finishes by
     * selecting the first tab and the first page.
     */
    private void setupPager() {
        if (this.allFragment == null) {
            this.allFragment = new ExcellentEvaFragmentType0();
            Bundle b = new Bundle();
            b.putInt("etCourseInstId", courseInstId);
            allFragment.setArguments(b);
        }


        if (this.highFragment == null) {
            this.highFragment = new ExcellentEvaFragmentType1();
            Bundle b = new Bundle();
            b.putInt("etCourseInstId", courseInstId);
            highFragment.setArguments(b);
        }


        if (this.middleFragment == null) {
            this.middleFragment = new ExcellentEvaFragmentType2();
            Bundle b = new Bundle();
            b.putInt("etCourseInstId", courseInstId);
            middleFragment.setArguments(b);
        }

        if (this.poorFragment == null) {
            this.poorFragment = new ExcellentEvaFragmentType3();
            Bundle b = new Bundle();
            b.putInt("etCourseInstId", courseInstId);
            poorFragment.setArguments(b);
        }


        if (this.imgFragment == null) {
            this.imgFragment = new ExcellentEvaFragmentType4();
            Bundle b = new Bundle();
            b.putInt("etCourseInstId", courseInstId);
            imgFragment.setArguments(b);
        }

        // This order defines the index mapping that onPageSelected and onClick rely on.
        fragments.add(this.allFragment);
        fragments.add(this.highFragment);
        fragments.add(this.middleFragment);
        fragments.add(this.poorFragment);
        fragments.add(this.imgFragment);

        this.pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(pagerAdapter);
        selectTab(R.id.allTab);
        viewPager.setCurrentItem(0);
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int i1) {
    }

    /**
     * Called when the pager settles on a page, including after a swipe. Translates the page index
     * into its tab id, e.g. index 2 gives middleTab, and highlights that tab; indexes outside 0 to
     * 4 return without changing the tabs.
     */
    public void onPageSelected(int i) {
        viewPager.setCurrentItem(i);
        int id = 0;
        switch (i) {
            case 0:
                id = R.id.allTab;
                break;
            case 1:
                id = R.id.highTab;
                break;
            case 2:
                id = R.id.middleTab;
                break;
            case 3:
                id = R.id.poorTab;
                break;
            case 4:
                id = R.id.imgTab;
                break;
            default:
                return;
        }

        selectTab(id);
    }


    /**
     * Back closes the screen. A tab click highlights that tab and moves the pager to its index,
     * which also leads to onPageSelected with the same index and so to the same highlight.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            // 返回
            finish();
        } else if (view.getId() == R.id.allTab) {
            selectTab(R.id.allTab);
            viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.highTab) {
            selectTab(R.id.highTab);
            viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.middleTab) {
            selectTab(R.id.middleTab);
            viewPager.setCurrentItem(2);
        } else if (view.getId() == R.id.poorTab) {
            selectTab(R.id.poorTab);
            viewPager.setCurrentItem(3);
        } else if (view.getId() == R.id.imgTab) {
            selectTab(R.id.imgTab);
            viewPager.setCurrentItem(4);
        }
    }


    /**
     * Injection must follow setContentView so the annotated fields resolve against the inflated
     * layout, and the intent extra must be read before setupPager so the fragments get the right
     * id. The count request is sent with id 0 and answers through onResult.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_all_evaluation);
        ViewInjector.inject(this, R.id.class);
        courseInstId = getIntent().getIntExtra("etCourseInstId", 0);
        requestQueue = AppHelper.getRequestQueue(this);
        setupPager();
        ApiRequests2.getEvalNumByCourse(requestQueue, courseInstId, this, 0);
    }

    /**
     * Listeners are attached here, after onCreate has injected the views; on each restart the same
     * listener is set again, replacing itself.
     */
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        allTab.setOnClickListener(this);
        highTab.setOnClickListener(this);
        middleTab.setOnClickListener(this);
        poorTab.setOnClickListener(this);
        imgTab.setOnClickListener(this);

        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Receives the count response as a Gson JsonObject. All five numeric members must be present,
     * since Gson's get returns null for a missing member. Each count is written as plain decimal
     * text, e.g. totalNum 12 shows as 12 under the all tab. The id is not checked because only the
     * count request reports here.
     */
    public void onResult(Object data, int id) {
        JsonObject obj = (JsonObject) data;
        int totalNum = obj.get("totalNum").getAsInt();
        int highNum = obj.get("highNum").getAsInt();
        int middleNum = obj.get("middleNum").getAsInt();
        int poorNum = obj.get("poorNum").getAsInt();
        int imgNum = obj.get("imgNum").getAsInt();

        allCount.setText(totalNum + "");
        highCount.setText(highNum + "");
        middleCount.setText(middleNum + "");
        poorCount.setText(poorNum + "");
        imgCount.setText(imgNum + "");
    }
}
