/*
 * Reserves a gap after each list item except the last in getItemOffsets and paints the same gap in
 * onDraw, so the paint covers exactly the space the layout left.
 */
package com.eldevan.heyqun.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of size pixels in colour colorRes after every item but the last, across a
 * LinearLayoutManager list of the given orientation.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private final int orientation;
	private final int size;
	private final Paint paint = new Paint();

	public DividerItemDecoration(Context context, int orientation, int size, int colorRes) {
		this.orientation = orientation;
		this.size = size;
		paint.setColor(ContextCompat.getColor(context, colorRes));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Views with no adapter position, such as ones being removed, and the last item get no
		// gap; with 5 items, positions 0 to 3 get one.
		if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
			return;
		}
		// The gap sits to the right in a horizontal list and below in a vertical one.
		if (orientation == LinearLayoutManager.HORIZONTAL) {
			outRect.right = size;
		} else {
			outRect.bottom = size;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
				continue;
			}
			if (orientation == LinearLayoutManager.HORIZONTAL) {
				// The rectangle starts at the child's right edge and spans size pixels across the
				// child's height.
				c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
			} else {
				c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
			}
		}
	}
}
