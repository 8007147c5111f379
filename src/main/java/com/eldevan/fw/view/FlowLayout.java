/*
 * ViewGroup that places children left to right in rows, wrapping to a new row when the next child
 * would pass the right padding. Each row is as tall as its tallest child, including vertical
 * margins. Width is whatever the width spec gives. Height is the sum of the rows plus vertical
 * padding, resolved against the height spec. The static helpers cast each child's params to
 * MarginLayoutParams, which the generate methods here provide.
 */
package com.eldevan.fw.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FlowLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
	}

	/**
	 * resolveSize(0, widthSpec) gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED,
	 * and rows wrap against that width. Example: width 300, no padding or margins, and three
	 * children 120, 120 and 100 wide and 40 tall. The third would reach 340, so it starts row two,
	 * and the height is 80.
	 */
	static int[] measureChildren(ViewGroup parent, int widthSpec,
			int heightSpec) {
		int width = resolveSize(0, widthSpec);
		int left = parent.getPaddingLeft();
		int top = parent.getPaddingTop();
		int right = parent.getPaddingRight();
		int buttom = parent.getPaddingBottom();
		int maxX = width - right;
		int height;
		int count = parent.getChildCount(), childWidth, childHeight;
		int lineHeight = 0;
		View child;
		MarginLayoutParams params;
		int usedX = left, usedY = top;
		for (int i = 0; i < count; i++) {
			child = parent.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			params = (MarginLayoutParams) child.getLayoutParams();
			child.measure(getChildMeasureSpec(widthSpec, left + right, params.width),
					getChildMeasureSpec(heightSpec, top + buttom, params.height));
			childWidth = child.getMeasuredWidth() + params.leftMargin;
			childHeight = child.getMeasuredHeight() + params.topMargin
					+ params.bottomMargin;
			if (usedX + childWidth > maxX) {
				usedX = left + childWidth;
				usedY += lineHeight;
				lineHeight = childHeight;
			} else {
				usedX += childWidth;
				if (childHeight > lineHeight) {
					lineHeight = childHeight;
				}
			}
			usedX += params.rightMargin;
		}
		height = usedY + lineHeight + buttom;
		height = resolveSize(height, heightSpec);
		return new int[] { width, height };
	}

	/**
	 * Repeats the wrapping rules of measureChildren with the final bounds, placing each child
	 * inside its margins. The variable right holds the x where the next child's left margin
	 * begins.
	 */
	static void layoutChildren(ViewGroup parent, boolean changed, int l, int t,
			int r, int b) {
		int right = parent.getPaddingLeft();
		int top = parent.getPaddingTop();
		View child;
		int count = parent.getChildCount();
		int width = r - l - parent.getPaddingRight();
		int childWidth, childHeight;
		int lineHeight = 0;
		MarginLayoutParams lp;
		for (int i = 0; i < count; i++) {
			child = parent.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			lp = (MarginLayoutParams) child.getLayoutParams();
			childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;
			if (right + lp.leftMargin + childWidth > width) {
				right = parent.getPaddingLeft() + lp.leftMargin;
				top += lineHeight;
				lineHeight = childHeight;
			} else {
				right += lp.leftMargin;
				if (lineHeight < childHeight) {
					lineHeight = childHeight;
				}
			}
			child.layout(right, top + lp.topMargin,
					childWidth + right, child.getMeasuredHeight() + lp.topMargin + top);
			right += childWidth + lp.rightMargin;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewGroup#generateLayoutParams(android.util.AttributeSet)
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(this.getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		layoutChildren(this, changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] wh = measureChildren(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(wh[0], wh[1]);
	}
}
