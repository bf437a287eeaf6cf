/*
 * Chains animators inside an AnimatorSetWrapper. The constructor calls play on the set with the
 * first item, and each with call adds another item that runs at the same time as it. The platform
 * or compat builder is used, as BaseAnimator.useNativeAnimator selects.
 */
package com.zenlanor.cma;

import android.animation.AnimatorSet;

public final class AnimatorSetBuilder {
	
	final AnimatorSetWrapper owner;

	/**
	 * Only the builder for the active mode is assigned; the other stays null.
	 */
	AnimatorSet.Builder builder;
	com.nineoldandroids.animation.AnimatorSet.Builder compatBuilder;

	public AnimatorSetBuilder(AnimatorSetWrapper animator, BaseAnimator item) {
		this.owner = animator;
		if (BaseAnimator.useNativeAnimator) {
			this.builder = ((AnimatorSet) animator.nativeAnimator).play(item.nativeAnimator);
		} else {
			this.compatBuilder = ((com.nineoldandroids.animation.AnimatorSet) animator.compatAnimator).play(item.compatAnimator);
		}
	}
	
	public final AnimatorSetBuilder with(BaseAnimator item) {
		if (BaseAnimator.useNativeAnimator) {
			this.builder.with(item.nativeAnimator);
		} else {
			this.compatBuilder.with(item.compatAnimator);
		}
		return this;
	}
	
}
