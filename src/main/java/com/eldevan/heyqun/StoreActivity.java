/*
 * Shows a store in a ViewPager whose page set depends on the store's card flag. With getIsCard()
 * == 1 it has card, info and course pages behind three tabs; otherwise the second tab is hidden
 * and only card and course pages exist. Tab clicks move the pager, and each page selection
 * disables the tab of the shown page and asks that page to fill its data. The tab-to-index mapping
 * in onClick and onPageSelected branches on the same flag as onCreate, so all three must agree on
 * the page count.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.widget.PagerDelegateAdapter;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.page.StoreCardPage;
import com.eldevan.heyqun.page.StoreCoursePage;
import com.eldevan.heyqun.page.StoreInfoPage;

public class StoreActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	protected PagerDelegateAdapter pagerAdapter;

	@ViewInject(id = R.id.back_button)
	private View backButton;

	@ViewInject(id = R.id.tab_first)
	private View tabFirst;

	@ViewInject(id = R.id.tab_second)
	private View tabSecond;

	@ViewInject(id = R.id.tab_last)
	private View tabLast;

	@ViewInject(id = R.id.content_pager)
	private ViewPager contentPager;

	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	/**
	 * Read from the "store" extra in onCreate; its card flag fixes the page layout for the
	 * screen's lifetime.
	 */
	private CourseAddress course;

	@Override
	public void onClick(View view) {
		if (backButton.equals(view)) {
			finish();
		}
		// With three pages tabLast maps to index 2; with two it maps to index 1, since the info
		// page is not added.
		if (course.getIsCard() == 1) {
			if (tabFirst.equals(view)) {
				contentPager.setCurrentItem(0);
			} else if (tabSecond.equals(view)) {
				contentPager.setCurrentItem(1);
			} else if (tabLast.equals(view)) {
				contentPager.setCurrentItem(2);
			}
		} else {
			if (tabFirst.equals(view)) {
				contentPager.setCurrentItem(0);
			} else if (tabLast.equals(view)) {
				contentPager.setCurrentItem(1);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);

		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);

		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		// The "store" extra is required; every later branch reads its card flag.
		course = (CourseAddress) getIntent().getSerializableExtra("store");

		pagerAdapter = new PagerDelegateAdapter();

		if (1 == course.getIsCard()) {
			pagerAdapter.addPage(new StoreCardPage(this, requestQueue,
					imageLoader, course.getId(), course.getJuli(), course
							.getIsCard(), course.getAddrId(), course
							.getStoreName()));
			pagerAdapter.addPage(new StoreInfoPage(this, requestQueue,
					imageLoader, course.getId(), course.getAddrId(), course
							.getStoreName()));
			pagerAdapter.addPage(new StoreCoursePage(this, requestQueue,
					imageLoader, course));
		} else {
			// Hiding the second tab keeps the visible tabs matched to the two pages added below.
			tabSecond.setVisibility(View.GONE);
			pagerAdapter.addPage(new StoreCardPage(this, requestQueue,
					imageLoader, course.getId(), course.getJuli(), course
							.getIsCard(), course.getAddrId(), course
							.getStoreName()));
			pagerAdapter.addPage(new StoreCoursePage(this, requestQueue,
					imageLoader, course));
		}

		contentPager.setAdapter(pagerAdapter);

		contentPager.addOnPageChangeListener(this);

		backButton.setOnClickListener(this);
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabLast.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The selected tab is disabled and the rest enabled, so the current tab reads as selected
		// and can't be tapped again; e.g. with two pages, position 1 enables tabFirst and disables
		// tabLast.
		if (course.getIsCard() == 1) {
			if (position == 0) {
				tabFirst.setEnabled(false);
				tabLast.setEnabled(true);
				tabSecond.setEnabled(true);
			} else if (position == 1) {
				tabFirst.setEnabled(true);
				tabSecond.setEnabled(false);
				tabLast.setEnabled(true);
			} else {
				tabFirst.setEnabled(true);
				tabSecond.setEnabled(true);
				tabLast.setEnabled(false);
			}
		} else {

			if (position == 0) {
				tabFirst.setEnabled(false);
				tabLast.setEnabled(true);
			} else {
				tabFirst.setEnabled(true);
				tabLast.setEnabled(false);
			}
		}

		// Pages load their data when selected, not when added to the adapter.
		pagerAdapter.getPage(position).fillData();
	}

	@Override
	protected void onStop() {
		super.onStop();

		requestQueue.cancelAll(this);
	}

}
