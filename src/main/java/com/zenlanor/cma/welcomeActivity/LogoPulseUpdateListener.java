/*
 * Turns one animated float into a pulse: the view scales up to full size and fades out as the
 * value rises.
 */
package com.zenlanor.cma.welcomeActivity;

import android.animation.ValueAnimator;
import android.view.View;

final class LogoPulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final  Whatsnews activity;
	final  View view;

	LogoPulseUpdateListener(Whatsnews whatsnews, View view) {
		this.activity = whatsnews;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float scale = (Float) animation.getAnimatedValue();
		if (scale <= 1.0) {
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
		// Alpha is 1 minus 0.9 times the value, so 0.5 gives 0.55 and 1.0 gives 0.1; above about
		// 1.11 it clamps to 0.
		scale = scale * 0.9f;
		if (scale > 1.0) {
			view.setAlpha(0f);
		} else {
			view.setAlpha(1.0f - scale);
		}
	}
}
