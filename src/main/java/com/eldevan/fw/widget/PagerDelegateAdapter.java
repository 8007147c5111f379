package com.eldevan.fw.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.view.adapter.BasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over page objects that build and keep their own views; each page is its own key.
 */
public class PagerDelegateAdapter extends PagerAdapter {
	private final List<PageDelegate> pages = new ArrayList<PageDelegate>();

	public void addPage(PageDelegate page) {
		pages.add(page);
		notifyDataSetChanged();
	}

	public PageDelegate getPage(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PageDelegate page = pages.get(position);
		page.addTo(container);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((PageDelegate) object).removeFrom(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((PageDelegate) object).isViewOf(view);
	}

	/**
	 * A page whose view is made once; fillData loads its content.
	 */
	public static abstract class PageDelegate extends BasePage {

		public PageDelegate(Context context) {
			super(context);
		}

		public abstract void fillData();
	}
}
