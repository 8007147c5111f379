package com.eldevan.heyqun.moudle_yoga.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The store list over the map: its first child is the bar, the rest the list. A drag on the bar
 * opens the list (up) or closes it down to the bar (down); toggle() switches between the two.
 */
public class DragLayout extends LinearLayout {

	private boolean open = true;
	private float downY;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void toggle() {
		setOpen(!open);
	}

	private void setOpen(boolean open) {
		this.open = open;
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(open ? VISIBLE : GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0
				&& downY < getChildAt(0).getBottom()) {
			return dragged(event);
		}
		return false;
	}

	private boolean dragged(MotionEvent event) {
		return Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && dragged(event)) {
			setOpen(event.getY() < downY);
		}
		return true;
	}
}
