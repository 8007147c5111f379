/*
 * Hosts four order lists in one container behind a row of tabs: each tab click swaps in its
 * fragment and moves the visible indicator. Fragments are built on first display and kept in
 * fields, so later visits reuse the same instance and the refund and cancel callbacks can reach
 * every list that has been shown. The "page" intent extra picks the starting tab, and a new intent
 * carrying "isRefresh" reloads the lists. Click listeners are attached in onStart, after onCreate
 * has injected the views.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.adapter3.MyOrderAdapter;
import com.eldevan.heyqun.fragment2.CourseOrderFragment;
import com.eldevan.heyqun.fragment2.LessonOrderFragment;
import com.eldevan.heyqun.fragment2.MyXbkOrderFragment;
import com.eldevan.heyqun.fragment2.MyXbkStatusOrderFragment;
import com.eldevan.heyqun.moudle_home_page.toolview.SelectableDates;

public class MyLessonXBKActivity extends LoginRequiredActivity implements
		android.view.View.OnClickListener, SelectableDates,
		MyOrderAdapter.RefundListener, MyOrderAdapter.CancelListener {
	/**
	 * Views below are filled by ViewInjector.inject in onCreate and are null before that, so no
	 * show method may run earlier.
	 */
	@ViewInject(R.id.titlebar_back_btn)
	private View backButton;
	@ViewInject(R.id.tab1)
	private View firstTabButton;
	@ViewInject(R.id.tab2)
	private View secondTabButton;
	@ViewInject(R.id.tab3)
	private View thirdTabButton;
	@ViewInject(R.id.tab4)
	private View fourthTabButton;
	@ViewInject(R.id.tabIndicator1)
	private View firstTabIndicator;
	@ViewInject(R.id.tabIndicator2)
	private View secondTabIndicator;
	@ViewInject(R.id.tabIndicator3)
	private View thirdTabIndicator;
	@ViewInject(R.id.tabIndicator4)
	private View fourthTabIndicator;

	/**
	 * Each fragment field stays null until its tab is first shown; the refresh callbacks test for
	 * null, so they only touch lists that exist.
	 */
	private MyXbkOrderFragment firstFragment;
	private MyXbkStatusOrderFragment secondFragment;
	private CourseOrderFragment thirdFragment;
	private LessonOrderFragment fourthFragment;

	/**
	 * Only the second indicator is left visible, and replace swaps out whatever the container
	 * held, so one list is attached at a time.
	 */
	private void showSecondPage() {
		firstTabIndicator.setVisibility(View.INVISIBLE);
		thirdTabIndicator.setVisibility(View.INVISIBLE);
		secondTabIndicator.setVisibility(View.VISIBLE);
		fourthTabIndicator.setVisibility(View.INVISIBLE);

		if (secondFragment == null) {
			secondFragment = new MyXbkStatusOrderFragment();
		}

		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, secondFragment).commit();
	}

	private void showFourthPage() {
		firstTabIndicator.setVisibility(View.INVISIBLE);
		thirdTabIndicator.setVisibility(View.INVISIBLE);
		secondTabIndicator.setVisibility(View.INVISIBLE);
		fourthTabIndicator.setVisibility(View.VISIBLE);

		if (fourthFragment == null) {
			fourthFragment = new LessonOrderFragment();
		}

		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fourthFragment).commit();
	}

	private void showThirdPage() {
		firstTabIndicator.setVisibility(View.INVISIBLE);
		thirdTabIndicator.setVisibility(View.VISIBLE);
		secondTabIndicator.setVisibility(View.INVISIBLE);
		fourthTabIndicator.setVisibility(View.INVISIBLE);

		if (thirdFragment == null) {
			thirdFragment = new CourseOrderFragment();
		}

		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, thirdFragment).commit();
	}

	/**
	 * Reloads every list shown so far, since a refund can change entries in more than one list;
	 * fragments never created are skipped.
	 */
	@Override
	public void onRefunded() {
		if (firstFragment != null) {
			firstFragment.refreshData();
		}
		if (thirdFragment != null) {
			thirdFragment.refreshData();
		}
		if (secondFragment != null) {
			secondFragment.refreshData();
		}
		if (fourthFragment != null) {
			fourthFragment.refreshData();
		}
	}

	/**
	 * Runs the same refresh sweep as onRefunded, after an order is cancelled.
	 */
	@Override
	public void onCancelled() {
		if (firstFragment != null) {
			firstFragment.refreshData();
		}
		if (thirdFragment != null) {
			thirdFragment.refreshData();
		}
		if (secondFragment != null) {
			secondFragment.refreshData();
		}

		if (fourthFragment != null) {
			fourthFragment.refreshData();
		}
	}

	/**
	 * Declares the single refreshData method that callers use to ask a list to reload.
	 */
	public static interface Refreshable {
		public void refreshData();
	}

	/**
	 * Unlike the other show methods, this one is public and returns the fragment it attached, so a
	 * caller can reach the first list directly.
	 */
	public MyXbkOrderFragment showFirstPage() {
		firstTabIndicator.setVisibility(View.VISIBLE);
		thirdTabIndicator.setVisibility(View.INVISIBLE);
		secondTabIndicator.setVisibility(View.INVISIBLE);
		fourthTabIndicator.setVisibility(View.INVISIBLE);

		if (firstFragment == null) {
			firstFragment = new MyXbkOrderFragment();
		}

		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, firstFragment).commit();

		return firstFragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_back_btn:
			finish();
			break;
		case R.id.tab1:
			showFirstPage();
			break;
		case R.id.tab2:
			showSecondPage();
			break;
		case R.id.tab3:
			showThirdPage();
			break;
		case R.id.tab4:
			showFourthPage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lesson);
		ViewInjector.inject(this, R.id.class);
		// The first tab is attached before the extra is read; the branch below may then replace it
		// with another tab.
		showFirstPage();
		// Extra values do not follow tab order: 0 shows tab one, 1 shows tab three, 2 shows tab
		// two, 3 shows tab four, and any other value falls back to tab one. For example, page 2
		// ends with MyXbkStatusOrderFragment in the container.
		int page = getIntent().getIntExtra("page", 0);
		if (page == 0) {
			showFirstPage();
		} else if (page == 1) {
			showThirdPage();
		} else if (page == 2) {
			showSecondPage();
		} else if (page == 3) {
			showFourthPage();
		} else {
			showFirstPage();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent stores the new intent, so getIntent reads its extras instead of the ones from
		// launch.
		setIntent(intent);

		// Reuses onRefunded to reload every created list; without the flag the current tab is left
		// as it is.
		if (getIntent().getBooleanExtra("isRefresh", false)) {
			onRefunded();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		firstTabButton.setOnClickListener(this);
		thirdTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);
		fourthTabButton.setOnClickListener(this);
	}
}
