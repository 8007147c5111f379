/*
 * Pull-to-refresh list whose end loading layout shows Chinese "pull up to load more", "loading"
 * and "release to load more" labels. When inflated from XML, it also pads the inner ListView from
 * the PullToRefresh styleable attributes.
 */
package com.eldevan.fw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.eldevan.heyqun.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;

public class PullToRefreshListView extends
		com.handmark.pulltorefresh.library.PullToRefreshListView {
	public PullToRefreshListView(Context context) {
		super(context);
		initLoadingLabels();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
		initLoadingLabels();
	}

	public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		initLoadingLabels();
	}

	private void initLoadingLabels() {
		ILoadingLayout layout = getLoadingLayoutProxy(false, true);
		String pull="上拉加载更多...";
		layout.setPullLabel(pull);
		String refresh="正在加载...";
		layout.setRefreshingLabel(refresh);
		String release="放开加载更多...";
		layout.setReleaseLabel(release);
	}

	private void init(Context context, AttributeSet attrs) {
		initLoadingLabels();
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.PullToRefresh);
			// Index 0 is a shared padding used for any side whose own attribute is absent. Indices
			// 2, 4, 3 and 1 are passed, in that order, as left, top, right and bottom.
			int defaultPadding = array.getDimensionPixelSize(0, 0);
			setRefreshPadding(
					array.hasValue(2) ? array.getDimensionPixelSize(2, -1) : defaultPadding,
					array.hasValue(4) ? array.getDimensionPixelSize(4, -1) : defaultPadding,
					array.hasValue(3) ? array.getDimensionPixelSize(3, -1) : defaultPadding,
					array.hasValue(1) ? array.getDimensionPixelSize(1, -1) : defaultPadding);
			array.recycle();
		}
	}

	/**
	 * SCROLLBARS_OUTSIDE_OVERLAY draws the scrollbar at the view's edge over the padding instead
	 * of inside it.
	 */
	public void setRefreshPadding(int left, int top, int right, int buttom) {
		getRefreshableView().setPadding(left, top, right, buttom);
		getRefreshableView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}
}
