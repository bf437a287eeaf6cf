/*
 * Drives LaunchTipView's looping slide. In the first half of each cycle it moves contentLayout up
 * in proportion, reaching maxOffset at 0.5, and fades iconView in over the first 0.3. After 0.5
 * the content holds at -maxOffset.
 */
package com.zenlanor.cma.splash;

import android.animation.ValueAnimator;

final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final LaunchTipView host;
	final int maxOffset;

	TranslateUpdateListener(LaunchTipView host, int maxOffset) {
		this.host = host;
		this.maxOffset = maxOffset;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {

		final float persent = (Float) animation.getAnimatedValue();
		if (persent <= .5f) {
			// Example with a maxOffset of 300px: 0.25 gives a translation of -150 and an alpha of
			// about 0.83; 0.4 gives -240 with alpha 1.
			float value = (persent / .5f) * maxOffset;
			host.contentLayout.setTranslationY(-value);
			if (persent <= .3f) {
				host.iconView.setAlpha(persent / .3f);
			} else {
				host.iconView.setAlpha(1f);
			}

		} else {
			host.contentLayout.setTranslationY(-maxOffset);
		}

	}
}
