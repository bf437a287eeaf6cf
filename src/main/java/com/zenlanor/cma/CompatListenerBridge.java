/*
 * Adapts the compat library's AnimatorListener to AnimationListener, forwarding start, repeat, end
 * and cancel one to one. Each callback passes the stored wrapper instead of the raw compat
 * animator, so listeners deal only with BaseAnimator.
 */
package com.zenlanor.cma;

import com.nineoldandroids.animation.Animator;

final class CompatListenerBridge implements Animator.AnimatorListener {

	final BaseAnimator animator;
	final AnimationListener listener;

	CompatListenerBridge(BaseAnimator animator, AnimationListener listener) {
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
