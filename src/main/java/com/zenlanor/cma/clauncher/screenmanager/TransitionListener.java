/*
 * Listens to the animator set that zooms the screen manager grid in on entry; on a normal end it
 * clears animations on the grid, requests a new layout and drops the owner's pendingAnimator
 * reference.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import com.zenlanor.cma.BaseAnimator;
import com.zenlanor.cma.AnimationListener;

final class TransitionListener implements AnimationListener {
	final WorkspaceListener owner;

	boolean cancelled;

	TransitionListener(WorkspaceListener paramLauncherScreenManagerHandler) {
		this.owner = paramLauncherScreenManagerHandler;
		this.cancelled = false;
	}

	@Override
	public final void onStart(BaseAnimator paramValueAnimatorProxy) {
	}

	@Override
	public final void onRepeat(BaseAnimator paramValueAnimatorProxy) {
	}

	@Override
	public final void onEnd(BaseAnimator paramValueAnimatorProxy) {
		if (!this.cancelled) {
			owner.screenManager.clearAnimation();
			owner.screenManager.cellLayout.clearAnimation();
			owner.screenManager.cellLayout.clearAnimation();
			owner.screenManager.cellLayout.requestLayout();
			owner.pendingAnimator = null;
		}
	}

	@Override
	public final void onCancel(BaseAnimator paramValueAnimatorProxy) {
		// A cancel marks the listener so that a later end callback skips that cleanup;
		// showWithAnimation clears pendingAnimator itself after cancelling it.
		this.cancelled = true;
	}
}
