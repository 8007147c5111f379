/*
 * A horizontal view that builds its five star images itself and is its own click listener. A tap
 * repaints every star from the tapped one's position, then passes the score to the optional
 * OnRatingListener.
 */
package com.eldevan.heyqun.moudle_home_page.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldevan.heyqun.R;

/**
 * A row of five stars for giving a score. Tapping a star selects it and the stars before it, and
 * tells the listener the score (1 to 5).
 */
public class RatingBarView extends LinearLayout implements View.OnClickListener {

    public interface OnRatingListener {
        void onRating(Object sender, int rating);
    }

    private OnRatingListener onRatingListener;

    /**
     * Only the constructor that takes an AttributeSet is provided, so a layout inflater or a
     * caller must supply attrs.
     */
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Every star starts unselected, so no score shows until the first tap.
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.eva_ratingbar_unselect);
            star.setOnClickListener(this);
            addView(star);
        }
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    @Override
    public void onClick(View v) {
        // The rating comes from the star's position among the children. The third star has index
        // 2, giving rating 3.
        int rating = indexOfChild(v) + 1;
        // All stars are repainted on each tap, so a lower tap clears the stars after it. For
        // example, rating 3 selects indexes 0 to 2 and unselects 3 and 4.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.eva_ratingbar_select
                    : R.drawable.eva_ratingbar_unselect);
        }
        // A listener is optional, so taps without one only repaint the stars.
        if (onRatingListener != null) {
            onRatingListener.onRating(this, rating);
        }
    }
}
