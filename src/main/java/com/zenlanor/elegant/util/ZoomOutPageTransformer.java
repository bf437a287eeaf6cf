/*
 * Turns a page's offset from the centre, from -1 to 1, into scale, sideways shift and opacity;
 * pages further off are made invisible.
 */
package com.zenlanor.elegant.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages as they slide away from the centre, down to 85% size and 50% opacity.
 */
public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float verticalMargin = page.getHeight() * (1 - scale) / 2;
		float horizontalMargin = page.getWidth() * (1 - scale) / 2;
		// Pulls the shrunk page toward the centre: a 1000×800 page at scale 0.85 has margins of 75
		// and 60, so it moves 75 - 30 = 45 px.
		if (position < 0) {
			page.setTranslationX(horizontalMargin - verticalMargin / 2);
		} else {
			page.setTranslationX(-horizontalMargin + verticalMargin / 2);
		}
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Scale 0.9 gives alpha 0.5 + 0.05/0.15 × 0.5 ≈ 0.67.
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
