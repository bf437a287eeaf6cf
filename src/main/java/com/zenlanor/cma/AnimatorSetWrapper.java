/*
 * Wraps an animator set, either a platform AnimatorSet or its compat counterpart as
 * useNativeAnimator selects, and forwards each call to whichever one exists. A caller fills the
 * set with play and AnimatorSetBuilder.with, or with playTogether, then sets duration, delay and
 * interpolator, and finally calls start. In platform mode start also records the set in
 * startedNative, so ValueAnimatorWrapper.cancelAll can cancel the whole set.
 */
package com.zenlanor.cma;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.Interpolator;

public final class AnimatorSetWrapper extends BaseAnimator {

	public AnimatorSetWrapper() {
		if (useNativeAnimator) {
			this.nativeAnimator = new AnimatorSet();
		} else {
			this.compatAnimator = new com.nineoldandroids.animation.AnimatorSet();
		}
	}

	/**
	 * Accepts only ValueAnimatorWrapper items. A null argument yields null instead of a builder,
	 * so callers must check the result before chaining with.
	 */
	public final AnimatorSetBuilder play(ValueAnimatorWrapper animator) {
		if (animator != null) {
			return new AnimatorSetBuilder(this, animator);
		}
		return null;
	}

	/**
	 * 播放多个动画的
	 */
	public final void playTogether(BaseAnimator... items) {
		
		// i and index advance together, so each item keeps its position. An empty call passes an
		// empty array to the set.
		final int length = items.length;
		
		if (useNativeAnimator) {
			final Animator[] natives = new Animator[length];
			
			for (int i = 0, index = 0; i < length; ++i, ++index)
				natives[index] = items[i].nativeAnimator;
			((AnimatorSet) nativeAnimator).playTogether(natives);
		} else {
			
			final com.nineoldandroids.animation.Animator[] compats = new com.nineoldandroids.animation.Animator[length];
			
			for (int i = 0, index = 0; i < length; ++i, ++index)
				compats[index] = items[i].compatAnimator;
			((com.nineoldandroids.animation.AnimatorSet) compatAnimator).playTogether(compats);
		}
	}
	
	public void setInterpolator(Interpolator interpolator) {
		if (useNativeAnimator) {
			nativeAnimator.setInterpolator(interpolator);
		} else {
			compatAnimator.setInterpolator(interpolator);
		}
	}
	
	public AnimatorSetWrapper setDuration(long duration) {
		if (useNativeAnimator) {
			nativeAnimator.setDuration(duration);
		} else {
			compatAnimator.setDuration(duration);
		}
		return this;
	}
	
	public void cancel() {
		if (useNativeAnimator) {
			nativeAnimator.cancel();
		} else {
			compatAnimator.cancel();
		}
	}

	public void start() {
		if (useNativeAnimator) {
			// Registered before start so cancelAll can reach the set; the weak set lets it be
			// collected once nothing else refers to it.
			startedNative.add(nativeAnimator);
			nativeAnimator.start();
		} else {
			compatAnimator.start();
		}
	}

	public boolean isStarted() {
		if (useNativeAnimator) {
			return nativeAnimator.isStarted();
		} else {
			return compatAnimator.isStarted();
		}
	}

	public void setStartDelay(long startDelay) {
		if (useNativeAnimator) {
			nativeAnimator.setStartDelay(startDelay);
		} else {
			compatAnimator.setStartDelay(startDelay);
		}
	}
}
