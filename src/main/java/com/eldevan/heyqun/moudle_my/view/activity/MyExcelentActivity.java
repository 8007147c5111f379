/*
 * Switches between four course lists using a row of tab buttons, each paired with an indicator
 * view and a fragment. Each show method makes its own indicator the only visible one, creates its
 * fragment on first use and keeps it in a field, then replaces the contents of R.id.container with
 * it, so revisiting a tab reuses the same fragment instance. onCreate chooses the first tab from
 * the "page" extra, and onClick switches tabs by button id.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.fragment2.ExcellentCourseAllFragment;
import com.eldevan.heyqun.fragment2.ExcellentCourseTypeOneFragment;
import com.eldevan.heyqun.fragment2.ExcellentCourseTypeThreeFragment;
import com.eldevan.heyqun.fragment2.ExcellentCourseTypeTwoFragment;

/**
 * 我的优课:包含四个标签
 */
public class MyExcelentActivity extends LoginRequiredActivity implements View.OnClickListener {
    @ViewInject(R.id.ibtn_back)
    private View backButton;

    @ViewInject(R.id.btn_all)
    private View tabOneButton;
    /**
     * Null until showTabOne first runs, then reused; the other three fragment fields follow the
     * same pattern.
     */
    private ExcellentCourseAllFragment tabOneFragment;
    @ViewInject(R.id.view_tab_one)
    private View indicatorOne;

    /**
     * The "four" members pair the btn_primary button with ExcellentCourseTypeOneFragment, so field
     * numbers don't match the fragment class names or the page numbers.
     */
    @ViewInject(R.id.btn_primary)
    private View tabFourButton;
    private ExcellentCourseTypeOneFragment tabFourFragment;
    @ViewInject(R.id.view_tab_four)
    private View indicatorFour;

    @ViewInject(R.id.btn_junior)
    private View tabTwoButton;
    private ExcellentCourseTypeTwoFragment tabTwoFragment;
    @ViewInject(R.id.view_tab_two)
    private View indicatorTwo;

    @ViewInject(R.id.btn_senior)
    private View tabThreeButton;
    private ExcellentCourseTypeThreeFragment tabThreeFragment;
    @ViewInject(R.id.view_tab_three)
    private View indicatorThree;



    private void showTabTwo() {
        indicatorOne.setVisibility(View.INVISIBLE);
        indicatorFour.setVisibility(View.INVISIBLE);
        indicatorTwo.setVisibility(View.VISIBLE);
        indicatorThree.setVisibility(View.INVISIBLE);
        if (tabTwoFragment == null)
            tabTwoFragment = new ExcellentCourseTypeTwoFragment();
        // replace swaps out whatever fragment the container holds, and commit applies the change
        // asynchronously rather than immediately.
        getFragmentManager().beginTransaction().replace(R.id.container, tabTwoFragment).commit();
    }

    private void showTabThree() {
        indicatorOne.setVisibility(View.INVISIBLE);
        indicatorFour.setVisibility(View.INVISIBLE);
        indicatorTwo.setVisibility(View.INVISIBLE);
        indicatorThree.setVisibility(View.VISIBLE);
        if (tabThreeFragment == null)
            tabThreeFragment = new ExcellentCourseTypeThreeFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, tabThreeFragment).commit();
    }

    private void showTabFour() {
        indicatorOne.setVisibility(View.INVISIBLE);
        indicatorFour.setVisibility(View.VISIBLE);
        indicatorTwo.setVisibility(View.INVISIBLE);
        indicatorThree.setVisibility(View.INVISIBLE);
        if (tabFourFragment == null)
            tabFourFragment = new ExcellentCourseTypeOneFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, tabFourFragment).commit();
    }

    /**
     * Unlike the other three tab methods, this one is public and returns the fragment it shows, so
     * a caller can reach the instance.
     */
    public ExcellentCourseAllFragment showTabOne() {
        indicatorOne.setVisibility(View.VISIBLE);
        indicatorFour.setVisibility(View.INVISIBLE);
        indicatorTwo.setVisibility(View.INVISIBLE);
        indicatorThree.setVisibility(View.INVISIBLE);
        if (tabOneFragment == null)
            tabOneFragment = new ExcellentCourseAllFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, tabOneFragment).commit();
        return tabOneFragment;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_all:
                showTabOne();
                break;
            case R.id.btn_primary:
                showTabFour();
                break;
            case R.id.btn_junior:
                showTabTwo();
                break;
            case R.id.btn_senior:
                showTabThree();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_course_fragment);
        ViewInjector.inject(this, R.id.class);
        // Page 0 or any unknown value opens the all-courses tab; 1 opens the btn_primary tab, 2
        // the btn_junior tab and 3 the btn_senior tab.
        int tabIndex = getIntent().getIntExtra("page", 0);
        switch (tabIndex) {
            case 0:
            default:
                showTabOne();
                break;
            case 1:
                showTabFour();
                break;
            case 2:
                showTabTwo();
                break;
            case 3:
                showTabThree();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached in onStart, after onCreate has injected the views and shown the
        // first tab.
        backButton.setOnClickListener(this);
        tabOneButton.setOnClickListener(this);
        tabFourButton.setOnClickListener(this);
        tabTwoButton.setOnClickListener(this);
        tabThreeButton.setOnClickListener(this);
    }
}
