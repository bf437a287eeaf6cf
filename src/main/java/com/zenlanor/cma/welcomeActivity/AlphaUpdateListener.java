/*
 * Drives a view's opacity from a float animator: each frame's animated value is set directly as
 * the view's alpha.
 */
package com.zenlanor.cma.welcomeActivity;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final  Whatsnews activity;
	final  View view;

	AlphaUpdateListener(Whatsnews whatsnews, View view) {
		this.activity = whatsnews;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The cast fails unless the animator was built with ofFloat.
		final float alpha = (Float) animation.getAnimatedValue();
		view.setAlpha(alpha);
	}
}
