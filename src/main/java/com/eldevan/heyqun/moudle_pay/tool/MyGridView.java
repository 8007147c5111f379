/*
 * Grid view that measures itself tall enough to show every row, for use inside a scrolling parent
 * that does the scrolling.
 */
package com.eldevan.heyqun.moudle_pay.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//重写gridView类，让gridView在scrollView里显示全部
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry: the top two bits hold the mode,
        // so the size is shifted right by 2 (536870911) to stay clear of them.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
