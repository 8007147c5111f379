/*
 * GridView that replaces its height spec with a huge AT_MOST limit, so it lays out every row and
 * takes their full height instead of scrolling within a parent.
 */
package com.eldevan.fw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = widthMeasureSpec;
		// The size is shifted right by two so it fits the 30 bits a MeasureSpec has for size, and
		// AT_MOST lets the grid stop at its content height.
		int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(width, height);
	}
}
