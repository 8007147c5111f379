/*
 * Banner that stacks a full-size ViewPager with an optional bottom-centred row of indicator views,
 * both built from one BannerAdapter. Selecting a page moves the ChildSelector highlight, and
 * clicking an indicator moves the pager. Auto-scroll runs on an AutoScrollHandler that posts
 * delayed advance messages and wraps to the first page without animation. A manual drag cancels
 * the pending step, and returning to idle reschedules it unless stopAutoScroll was called. The
 * adapter keeps a weak reference back to the layout, so a data change rebuilds the indicators and
 * restarts scrolling.
 */
package com.eldevan.fw.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.view.adapter.ChildSelector;
import app.view.adapter.PageBindingAdapter;

import java.lang.ref.WeakReference;

public class BannerLayout extends RelativeLayout implements
	ViewPager.OnPageChangeListener, ChildSelector.ItemClickListener {
	private ViewGroup pointerLayout;
	private ViewPager pager;
	private ChildSelector indicator;
	private AutoScrollHandler autoScrollHandler;
	/**
	 * Stays zero until auto-scroll is first started. A positive value also tells
	 * BannerAdapter.notifyDataSetChanged to restart scrolling.
	 */
	private long interval = 0;
	/**
	 * Set by stopAutoScroll and cleared by startAutoScroll. While set, idle pager states do not
	 * schedule further steps.
	 */
	private boolean autoScrollStopped;

	public BannerLayout(Context context) {
		super(context);
		init();
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BannerLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
		init();
	}

	protected ViewPager createPager() {
		ViewPager pager = new ViewPager(getContext());
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
		return pager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Idle schedules the next step unless auto-scroll was stopped, so auto-scroll resumes after
		// a manual swipe. Dragging cancels pending steps so they don't fight the user.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (autoScrollHandler != null && !autoScrollStopped) {
				autoScrollHandler.scheduleNext();
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			if (autoScrollHandler != null) {
				autoScrollHandler.cancelAutoScroll();
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onItemClick(int index, View view, int newIndex, int oldIndex) {
		pager.setCurrentItem(index);
	}

	/**
	 * A non-positive argument keeps the last interval, or sets 4500 ms if none was set; for
	 * example, startAutoScroll(0) after startAutoScroll(3000) keeps 3000. With a missing or empty
	 * adapter nothing is scheduled, but the interval is still stored, so a later
	 * notifyDataSetChanged can start scrolling.
	 */
	public void startAutoScroll(long interval) {
		autoScrollStopped = false;
		if (interval <= 0) {
			if (this.interval < 1) {
				interval = 4500;
				this.interval = interval;
			}
		} else {
			this.interval = interval;
		}
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		if (autoScrollHandler == null) {
			autoScrollHandler = new AutoScrollHandler(pager);
		}
		autoScrollHandler.setIntervalAndStart(this.interval);
	}

	protected ViewGroup createPointerLayout() {
		LinearLayout layout=new LinearLayout(getContext());
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		layout.setLayoutParams(params);
		return layout;
	}

	@Override
	public void onPageSelected(int i) {
		indicator.select(i);
	}

	/**
	 * The pager is added first so the pointer row, added after it, draws on top. A subclass may
	 * return null from createPointerLayout to get a banner without indicators.
	 */
	protected void init() {
		pager = createPager();
		addView(pager);
		pointerLayout = createPointerLayout();
		if (pointerLayout != null) {
			addView(pointerLayout);
		}
		pager.addOnPageChangeListener(this);
	}

	public void stopAutoScroll() {
		autoScrollStopped = true;
		if (autoScrollHandler != null) {
			autoScrollHandler.cancelAutoScroll();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	public void startDefaultAutoScroll() {
		startAutoScroll(0);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		pager = null;
		pointerLayout = null;
		indicator = null;
		autoScrollHandler = null;
	}

	/**
	 * The weak reference lets the adapter reach this layout on data changes without keeping the
	 * layout alive.
	 */
	public void setAdapter(BannerAdapter<?> adapter) {
		adapter.layoutRef = new WeakReference<BannerLayout>(this);
		pager.setAdapter(adapter);
		setPointerAdapter(adapter);
	}

	/**
	 * Rebuilds the indicators only when the row's child count differs from the page count,
	 * inflating one item per page and creating a fresh ChildSelector with this layout as its
	 * listener. Equal counts leave the existing indicators and selection untouched.
	 */
	protected void setPointerAdapter(BannerAdapter<?> adapter) {
		if (pointerLayout == null)
			return;
		if (pointerLayout.getChildCount() != adapter.getCount()) {
			pointerLayout
					.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				adapter.createIndicatorItem(pointerLayout, i);
			}
			indicator = new ChildSelector(pointerLayout, 0, this, -1);
		}
	}
	/**
	 * The layoutID argument is what createIndicatorItem inflates for each indicator, while
	 * indicatorLayoutID is passed to PageBindingAdapter.
	 */
	public static class BannerAdapter<T> extends PageBindingAdapter<T> {
		private int layoutResId;
		private WeakReference<BannerLayout> layoutRef;

		public BannerAdapter(Context context, int layoutID,
				int indicatorLayoutID, PageBindingAdapter.PageViewBinder<T> binder) {
			super(context, indicatorLayoutID, binder);
			layoutResId = layoutID;
		}

		public View createIndicatorItem(ViewGroup parent, int position) {
			if (getInflater() != null) {
				// With attachToRoot true, the item is added to parent and the returned view is
				// parent itself, not the new item.
				return getInflater().inflate(layoutResId, parent, true);
			}
			return null;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			if (layoutRef != null) {
				BannerLayout layout = layoutRef.get();
				if (layout != null) {
					layout.setPointerAdapter(this);
					// Restarts only if auto-scroll was started before and not stopped since.
					if (layout.interval > 0 && !layout.autoScrollStopped)
						layout.startDefaultAutoScroll();
				}
			}
		}
	}

	public static class AutoScrollHandler extends Handler {
		private WeakReference<ViewPager> pagerRef;
		private long interval = 4500;

		public AutoScrollHandler(ViewPager pager) {
			this.pagerRef = new WeakReference<ViewPager>(pager);
		}

		public void scheduleNext() {
			sendEmptyMessageDelayed(1, interval);
		}

		public void setIntervalAndStart(long interval) {
			if (interval > 0) {
				this.interval = interval;
			}
			scheduleNext();
		}

		public void cancelAutoScroll() {
			sendEmptyMessage(2);
		}

		/**
		 * Removing queued advances first collapses duplicates left by repeated scheduleNext calls,
		 * so scrolling does not speed up. A cancel message does only this step. If the pager or
		 * its adapter is gone, nothing is rescheduled and the loop ends. With 3 pages, page 1
		 * moves to 2; from page 2, index 3 equals the count, so the pager jumps to 0 without
		 * animation.
		 */
		@Override
		public void handleMessage(Message msg) {
			ViewPager pager = pagerRef.get();
			if (pager == null) {
				return;
			}
			if (hasMessages(1)) {
				removeMessages(1);
			}
			if (msg.what == 1) {
				PagerAdapter adapter = pager.getAdapter();
				if (adapter != null) {
					int count = adapter.getCount();
					int index = pager.getCurrentItem() + 1;
					if (index < count) {
						pager.setCurrentItem(index);
					} else {
						pager.setCurrentItem(0, false);
					}
					scheduleNext();
				}
			}
		}
	}
}
