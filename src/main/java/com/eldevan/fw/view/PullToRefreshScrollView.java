/*
 * Pull-to-refresh wrapper around an ObservableScrollView, with the same load-more labels on its
 * end loading layout as the list version. It forwards scroll-change listeners to the inner view.
 * On API 9 and later it uses an inner view that passes each overscroll, with the content's excess
 * height, to OverscrollHelper.
 */
package com.eldevan.fw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.eldevan.heyqun.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.OverscrollHelper;

public class PullToRefreshScrollView extends
		com.handmark.pulltorefresh.library.PullToRefreshScrollView {
	public PullToRefreshScrollView(Context context) {
		super(context);
		initLoadingLabels();
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoadingLabels();
	}

	public PullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
		initLoadingLabels();
	}

	public PullToRefreshScrollView(Context context, Mode mode,
			AnimationStyle style) {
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

	@Override
	protected ObservableScrollView createRefreshableView(Context context,
			AttributeSet attrs) {
		ObservableScrollView scrollView;
		// overScrollBy exists only from API 9, so older versions get the plain view without
		// overscroll reporting.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			scrollView = new InnerScrollView(context, attrs);
		} else {
			scrollView = new ObservableScrollView(context, attrs);
		}
		// A fixed id lets the inner ScrollView save and restore its scroll position with the view
		// hierarchy state.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	public void setOnScrollChangeListener(ObservableScrollView.OnScrollChangeListener listener) {
		ScrollView view = getRefreshableView();
		if (view instanceof ObservableScrollView) {
			((ObservableScrollView) view).setOnScrollChangeListener(listener);
		}
	}

	class InnerScrollView extends ObservableScrollView {
		public InnerScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The superclass runs first, so normal scrolling is unchanged and its result is
			// returned as-is.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshScrollView.this, deltaX,
					scrollX, deltaY, scrollY, getOverScrollOffset(),
					isTouchEvent);
			return returnValue;
		}

		/**
		 * Returns how far the content exceeds the visible area, and never goes below 0. For
		 * example, content 1500 high in a 1000-high view with 20 padding at top and bottom gives
		 * 540. With no child the offset is 0.
		 */
		private int getOverScrollOffset() {
			return getChildCount() > 0 ? Math.max(
					0,
					getChildAt(0).getHeight()
							- (getHeight() - getPaddingBottom() - getPaddingTop()))
					: 0;
		}
	}
}
