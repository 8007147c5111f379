/*
 * Draws its text tilted 37 degrees counterclockwise about the view's centre by rotating the canvas
 * before the normal text drawing runs.
 */
package com.eldevan.heyqun.moudle_home_page.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TagTextView extends TextView {

	
	public TagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(-37, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
		super.onDraw(canvas);
	}

}
