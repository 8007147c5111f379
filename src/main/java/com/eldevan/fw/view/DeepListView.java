/*
 * ListView that ignores its height spec and measures under a huge AT_MOST limit, so it takes the
 * full height of its rows inside a scrolling parent.
 */
package com.eldevan.fw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DeepListView extends ListView {

	public DeepListView(Context context) {
		super(context);
	}

	public DeepListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeepListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public DeepListView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The limit is shifted right by two because a MeasureSpec keeps its size in the low 30
		// bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
