package com.eldevan.fw.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales and fades pages by their distance from the centre: the centred page gets maxScale and
 * maxAlpha, a page one width or more away minScale and minAlpha, linear in between.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
	private final float minScale, maxScale, minAlpha, maxAlpha;

	public ScalePageTransformer(float minScale, float maxScale, float minAlpha, float maxAlpha) {
		this.minScale = minScale;
		this.maxScale = maxScale;
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;
	}

	@Override
	public void transformPage(View page, float position) {
		float distance = Math.min(Math.abs(position), 1f);
		float scale = maxScale - (maxScale - minScale) * distance;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(maxAlpha - (maxAlpha - minAlpha) * distance);
	}
}
