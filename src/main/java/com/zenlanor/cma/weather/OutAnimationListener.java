package com.zenlanor.cma.weather;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Ends the slide-in of a TimeLayer digit: the new digit's view stays shown, without its
 * animation.
 */
final class OutAnimationListener implements Animation.AnimationListener {
	final TimeLayer layer;
	final ImageView view;

	OutAnimationListener(TimeLayer layer, ImageView view) {
		this.layer = layer;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
	}
}
