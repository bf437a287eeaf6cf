/*
 * Reads the display metrics from the context's resources on each call, giving the screen's width
 * and height in pixels and converting dp to pixels.
 */
package com.zenlanor.elegant.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density conversions.
 */
public final class ScreenUtils {

	private ScreenUtils() {
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Pixels for dp density-independent pixels, rounded. */
	public static int dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5, which becomes 5 px.
		return Math.round(dp * metrics.density);
	}
}
