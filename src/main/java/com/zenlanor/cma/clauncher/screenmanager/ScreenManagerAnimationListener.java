/*
 * Listens to the scale animation that grows the workspace back out of the screen manager grid.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;
import android.view.animation.Animation;

final class ScreenManagerAnimationListener implements Animation.AnimationListener {
	final WorkspaceListener owner;

	ScreenManagerAnimationListener(WorkspaceListener paramLauncherScreenManagerHandler) {
		this.owner = paramLauncherScreenManagerHandler;
	}

	/**
	 * At the start, swaps the grid for the normal workspace views so they are visible while they
	 * scale up.
	 */
	@Override
	public final void onAnimationStart(Animation paramAnimation) {
		owner.screenManager.detachItems();
		owner.screenManager.setVisibility(View.GONE);
		owner.hotseat.setVisibility(View.VISIBLE);
		owner.workspace.setVisibility(View.VISIBLE);
		owner.screenNumView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	/**
	 * At the end, resets the grid and clears both busy flags so the next show or toggle call is
	 * accepted.
	 */
	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		owner.screenManager.clearAnimation();
		owner.screenManager.reset();
		owner.workspace.clearAnimation();
		WorkspaceListener.animating = false;
		owner.animationRunning = false;
	}
}
