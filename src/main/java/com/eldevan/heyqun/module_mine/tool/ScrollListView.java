/*
 * Makes a ListView that sizes itself to the full height of all its rows, so it can sit inside
 * another scrolling container and let that container do the scrolling.
 */
package com.eldevan.heyqun.module_mine.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可滚动多层嵌套
 */

public class ScrollListView extends ListView {

    // 构造方法
    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps the size in its low 30 bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can hold. With AT_MOST, ListView measures every row and reports their
        // summed height instead of a one-row height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
