/*
 * Shows lesson lists in a four-page pager, with a row of tab views that mirrors the current page.
 * Tab clicks and pager swipes both end in the same enable/disable pattern, where the disabled tab
 * marks the selected page. onCreate fires a synthetic click for the tab named by the "page" extra.
 * The pager adapter is built around a shared request queue and is told which page is selected.
 * When a child screen returns a refresh result, the adapter reloads the visible page and the
 * result is passed on to this screen's own caller.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.adapter.LessonPagerAdapter;
import com.eldevan.heyqun.adapter.OrderListAdapter;
import com.eldevan.heyqun.account.AppHelper;

/**
 * 课程界面
 */
public class LessonActivity extends BaseActivity2 implements OnPageChangeListener, View.OnClickListener {
    @ViewInject(id = R.id.tab_all)
    private View tabAll;
    @ViewInject(id = R.id.tab_first)
    private View tabFirst;
    @ViewInject(id = R.id.tab_second)
    private View tabSecond;
    @ViewInject(id = R.id.tab_third)
    private View tabThird;
    @ViewInject(id = R.id.tab_fourth)
    private View tabFourth;
    @ViewInject(id = R.id.pager)
    private ViewPager pager;

    @ViewInject(id = R.id.button_back)
    private View backButton;

    private RequestQueue requestQueue;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 更新列表
        if (requestCode == OrderListAdapter.REQUEST_CODE_REFRESH && resultCode == RESULT_OK) {
            // Only the page now on screen is passed to refresh.
            int currentItem = pager.getCurrentItem();
            LessonPagerAdapter adapter = (LessonPagerAdapter) pager.getAdapter();
            adapter.refresh(currentItem);
            // Passing RESULT_OK on lets the screen that opened this one refresh as well, with the
            // original intent returned as the data.
            setResult(RESULT_OK, getIntent());
        }
    }

    @Override
    public void onClick(View v) {
        if (backButton.equals(v)) {
            finish();
            return;
        }

        // The all tab only changes which tab is disabled; it does not move the pager.
        if (tabAll.equals(v)) {
            tabAll.setEnabled(false);
            tabFirst.setEnabled(true);
            tabSecond.setEnabled(true);
            tabThird.setEnabled(true);
            tabFourth.setEnabled(true);
            return;
        }

        if (tabFirst.equals(v)) {
            tabAll.setEnabled(true);
            tabFirst.setEnabled(false);
            tabSecond.setEnabled(true);
            tabThird.setEnabled(true);
            tabFourth.setEnabled(true);
            pager.setCurrentItem(0);
            return;
        }

        if (tabSecond.equals(v)) {
            tabAll.setEnabled(true);
            tabFirst.setEnabled(true);
            tabSecond.setEnabled(false);
            tabThird.setEnabled(true);
            tabFourth.setEnabled(true);
            pager.setCurrentItem(1);
            return;
        }

        if (tabThird.equals(v)) {
            tabAll.setEnabled(true);
            tabFirst.setEnabled(true);
            tabSecond.setEnabled(true);
            tabThird.setEnabled(false);
            tabFourth.setEnabled(true);
            pager.setCurrentItem(2);
            return;
        }

        if (tabFourth.equals(v)) {
            tabAll.setEnabled(true);
            tabFirst.setEnabled(true);
            tabSecond.setEnabled(true);
            tabThird.setEnabled(true);
            tabFourth.setEnabled(false);
            pager.setCurrentItem(3);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson);
        // Injection must run before any field below is used, since every view field is filled by
        // it.
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);

        // The adapter shares the activity's request queue, so the requests it makes fall under the
        // same queue that onStop cancels against.
        LessonPagerAdapter adapter = new LessonPagerAdapter(this, requestQueue);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        backButton.setOnClickListener(this);
        tabAll.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        tabFourth.setOnClickListener(this);

        Intent intent = getIntent();
        int index = intent.getIntExtra("page", 2);
        // Maps 0 to 3 onto the four page tabs. A missing extra defaults to 2, the third tab, and
        // any other value such as 5 or -1 falls back to the first tab.
        View view = index == 0 ? tabFirst : index == 1 ? tabSecond : index == 2 ? tabThird : index == 3 ? tabFourth : tabFirst;
        // Reuses the click handler so the tab state and the pager position are set exactly as a
        // user tap would set them.
        onClick(view);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step when the page changes by swiping. The else branch covers position
        // 3 and any higher position.
        if (position == 0) {
            tabFirst.setEnabled(false);
            tabSecond.setEnabled(true);
            tabThird.setEnabled(true);
            tabFourth.setEnabled(true);
        } else if (position == 1) {
            tabFirst.setEnabled(true);
            tabSecond.setEnabled(false);
            tabThird.setEnabled(true);
            tabFourth.setEnabled(true);
        } else if (position == 2) {
            tabFirst.setEnabled(true);
            tabSecond.setEnabled(true);
            tabThird.setEnabled(false);
            tabFourth.setEnabled(true);
        } else {
            tabFirst.setEnabled(true);
            tabSecond.setEnabled(true);
            tabThird.setEnabled(true);
            tabFourth.setEnabled(false);
        }

        LessonPagerAdapter adapter = (LessonPagerAdapter) pager.getAdapter();
        // The adapter is told of every page change, whether it came from a tab click or a swipe.
        adapter.select(position);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley drops queued and in-flight requests whose tag is this activity, so their
        // responses are not delivered after the screen stops.
        requestQueue.cancelAll(this);
    }
}
