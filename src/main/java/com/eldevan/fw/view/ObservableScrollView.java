/*
 * Forwards each scroll-position change of the ScrollView to one optional listener, after the
 * platform handling has run. It passes the view itself with the new and old left and top offsets.
 * Setting a listener replaces the previous one, and null stops forwarding.
 */
package com.eldevan.fw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** 观察 ScrollView 滑动 */
public class ObservableScrollView extends ScrollView {
	
	public interface OnScrollChangeListener {
		void onScrollChanged2(View who, int l, int t, int oldl, int oldt);
	}
	
	private OnScrollChangeListener listener;
	
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged2(this, l, t, oldl, oldt);
		}
	}
	
	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		this.listener = listener;
	}
}
