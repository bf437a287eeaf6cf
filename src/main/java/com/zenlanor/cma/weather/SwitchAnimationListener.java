package com.zenlanor.cma.weather;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Ends the slide-out of a TimeLayer digit: the old digit's view is left hidden, without its
 * animation.
 */
final class SwitchAnimationListener implements Animation.AnimationListener {
	final TimeLayer layer;
	final ImageView view;

	SwitchAnimationListener(TimeLayer layer, ImageView view) {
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
		view.setVisibility(View.INVISIBLE);
		view.clearAnimation();
	}
}
