/*
 * Shows a standard horizontal ProgressBar standing upright. Measurement and size changes are
 * passed to the parent with width and height swapped, and drawing turns the canvas so the
 * horizontal bar fills the tall view.
 */
package com.eldevan.heyqun.moudle_home_page.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** 
 * 自定义一个垂直方向的 ProgressBar Custom a vertical ProgressBar 
 */ 
public class VerticalProgressBar extends ProgressBar { 
	
	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 

	} 

	public VerticalProgressBar(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	} 
	public VerticalProgressBar(Context context) { 
		super(context); 
	}
	
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		//将View的宽高进行对换
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The parent measured with swapped specs, so its width is really the bar's length; e.g.
		// specs 10 wide by 200 tall give a measured 200 by 10, swapped back to 10 by 200.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());  
	} 
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);  
		// 将旋转后的视图移动回可视区域  
		canvas.translate(-getHeight(), 0);  
	    super.onDraw(canvas);  
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent gets the swapped size, matching the horizontal bar it actually draws.
		super.onSizeChanged(h, w, oldw, oldh);  
	}
}
