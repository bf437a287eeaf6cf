package com.zenlanor.cma.welcomeActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Starts the held animator once the animator it listens to ends.
 */
final class RestartAnimatorListener extends AnimatorListenerAdapter {
	final  Whatsnews activity;
	final  ValueAnimator animator;

	RestartAnimatorListener(Whatsnews whatsnews, ValueAnimator animator) {
		this.activity = whatsnews;
		this.animator = animator;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Also fires after cancel(); Whatsnews.onDestroy cancels the pulse after the fade.
		animator.start();
	}
}
