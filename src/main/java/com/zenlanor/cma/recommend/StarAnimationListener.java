package com.zenlanor.cma.recommend;

import android.view.animation.Animation;

/**
 * Ends the pulse of the rating stars: once the last star has finished, every star is freed of its
 * animation and rests at its normal size.
 */
final class StarAnimationListener implements Animation.AnimationListener {
	final GradeActivity activity;

	StarAnimationListener(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		for (int i = 0; i < activity.stars.length; i++) {
			activity.stars[i].clearAnimation();
		}
	}
}
