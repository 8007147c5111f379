/*
 * WebView measured against a huge AT_MOST height instead of the parent's spec, so it grows to its
 * content rather than scrolling inside a scrolling container.
 */
package com.eldevan.fw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {

	public NoScrollWebView(Context context) {
		super(context);
	}

	public NoScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public NoScrollWebView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = widthMeasureSpec;
		// The size is shifted right by two because MeasureSpec sizes are limited to the low 30
		// bits, and the incoming height spec is discarded.
		int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(width, height);
	}
}
