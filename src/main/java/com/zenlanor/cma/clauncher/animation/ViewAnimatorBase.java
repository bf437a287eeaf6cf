/*
 * Base for one-shot view animators: subclasses build an AnimatorSetWrapper in createAnimator, and
 * start runs it unless the previous set is still started. Subclasses record the view's start
 * values in the start* fields so their listeners can restore them.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenlanor.cma.AnimatorSetWrapper;

public abstract class ViewAnimatorBase {

	protected View view;
	protected AnimatorSetWrapper animator;
	protected long startDelay = 10;
	protected long duration = 350;
	protected Interpolator interpolator = new LinearInterpolator();
	/**
	 * Float.MIN_VALUE marks a start value that has not been recorded.
	 */
	protected float startAlpha = Float.MIN_VALUE;
	protected float startScaleX = Float.MIN_VALUE;
	protected float startScaleY = Float.MIN_VALUE;
	protected float startTranslationX = Float.MIN_VALUE;
	protected float startTranslationY = Float.MIN_VALUE;
	protected float startRotation = Float.MIN_VALUE;
	protected float startScale = Float.MIN_VALUE;

	ViewAnimatorBase(View view) {
		this.view = view;
	}

	protected abstract AnimatorSetWrapper createAnimator();

	public final boolean isRunning() {
		return animator != null ? animator.isStarted() : false;
	}

	public final void start() {
		if (!this.isRunning()) {
			animator = this.createAnimator();
			// createAnimator returns null for a null view, and then nothing starts.
			if (animator != null) {
				animator.start();
			}
		}
	}
	
	public final ViewAnimatorBase disableDuration() {
		if (0 > 0) {
			duration = 0;
		}
		return this;
	}
	
	public final ViewAnimatorBase setStartDelay(long startDelay) {
		// A zero or negative delay becomes 1, not 0.
		if (startDelay > 0) {
			this.startDelay = startDelay;
		} else {
			this.startDelay = 1;
		}
		return this;
	}

}
