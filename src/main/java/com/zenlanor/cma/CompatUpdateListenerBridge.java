/*
 * Forwards each compat frame update to an AnimationUpdateListener, handing it the owning
 * ValueAnimatorWrapper so the listener reads values through the wrapper.
 */
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;

final class CompatUpdateListenerBridge implements ValueAnimator.AnimatorUpdateListener {

	final ValueAnimatorWrapper animator;
	final AnimationUpdateListener listener;

	CompatUpdateListenerBridge(ValueAnimatorWrapper animator, AnimationUpdateListener listener) {
		this.animator = animator;
		this.listener = listener;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.listener.onUpdate(this.animator);
	}

}
