/*
 * Clips the network image to a circle on each draw.
 */
package com.eldevan.fw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView drawn inside a circle.
 */
public class RoundNetworkImageView extends NetworkImageView {

    private final Path clip = new Path();

    public RoundNetworkImageView(Context context) {
        super(context);
    }

    public RoundNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The circle fits the smaller side: a 200 by 100 view gets centre (100, 50) and radius 50.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching drawing done later on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
