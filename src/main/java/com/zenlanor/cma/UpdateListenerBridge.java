/*
 * Forwards each platform frame update to an AnimationUpdateListener, handing it the owning
 * ValueAnimatorWrapper so the listener reads values through the wrapper.
 */
package com.zenlanor.cma;

import android.animation.ValueAnimator;

final class UpdateListenerBridge implements ValueAnimator.AnimatorUpdateListener {

	final ValueAnimatorWrapper animator;
	final AnimationUpdateListener listener;

	UpdateListenerBridge(ValueAnimatorWrapper animator, AnimationUpdateListener listener) {
		this.animator = animator;
		this.listener = listener;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		this.listener.onUpdate(this.animator);
	}
}
