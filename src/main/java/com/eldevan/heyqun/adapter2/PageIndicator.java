/*
 * Draws one dot per page into a LinearLayout and, once registered as a ViewPager page-change
 * listener, moves the highlight to the selected page. The constructor builds the dots and
 * highlights the first one; onPageSelected later repaints every dot. Only page selection is
 * handled; the scroll callbacks do nothing.
 */
package com.eldevan.heyqun.adapter2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.eldevan.heyqun.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator implements ViewPager.OnPageChangeListener {

    private List<ImageView> dots;
    private int pageCount;
    private int selectedDotRes;
    private int unselectedDotRes;

    public PageIndicator(Context context, LinearLayout container, int pageCount) {
        this.pageCount = pageCount;

        dots = new ArrayList<>();

        selectedDotRes = R.drawable.dot_selected;
        unselectedDotRes = R.drawable.dot_normal;

        for (int i = 0; i < this.pageCount; i++) {
            ImageView dot = new ImageView(context);
            ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llp);
            // Margins and size are raw pixel values, as LayoutParams takes them, so the dots look
            // smaller on denser screens.
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.height = 25;
            params.width = 25;

            int res = i == 0 ? selectedDotRes : unselectedDotRes;
            dot.setBackgroundResource(res);

            container.addView(dot, params);
            dots.add(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Highlights the dot of the given page, wrapping by the page count.
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            ImageView dot;
            int res;
            // The modulo lets a pager with more positions than dots reuse them: with 3 dots,
            // position 7 gives 7 % 3 = 1 and lights the second dot. When pageCount is 0 the loop
            // body never runs, so the modulo by zero is never evaluated.
            if (position % pageCount == i) {
                dot = this.dots.get(i);
                res = selectedDotRes;
            } else {
                dot = this.dots.get(i);
                res = unselectedDotRes;
            }

            dot.setBackgroundResource(res);
        }
    }


}
