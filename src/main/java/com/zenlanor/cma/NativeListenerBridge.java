/*
 * Adapts the platform AnimatorListener to AnimationListener, forwarding start, repeat, end and
 * cancel one to one. Each callback passes the stored wrapper instead of the raw platform animator,
 * so listeners deal only with BaseAnimator.
 */
package com.zenlanor.cma;

import android.animation.Animator;

final class NativeListenerBridge implements Animator.AnimatorListener {

	final BaseAnimator animator;
	final AnimationListener listener;

	NativeListenerBridge(BaseAnimator animator, AnimationListener listener) {
		this.animator = animator;
		this.listener = listener;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		this.listener.onStart(this.animator);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		this.listener.onRepeat(this.animator);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		this.listener.onEnd(this.animator);
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		this.listener.onCancel(this.animator);
	}
}
