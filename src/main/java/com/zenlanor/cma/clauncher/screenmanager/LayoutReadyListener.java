/*
 * One-shot global layout callback that, once the screen manager has been laid out, starts the
 * entry animation toward the given cell index through animateToCell.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutReadyListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final WorkspaceListener owner;
	final View view;
	final int index;
	final ScreenManagerCellLayout layout;

	LayoutReadyListener(WorkspaceListener paramLauncherScreenManagerHandler,
			View paramView, int paramInt,
			ScreenManagerCellLayout paramLauncherScreenManagerCellLayout) {
		this.owner = paramLauncherScreenManagerHandler;
		this.view = paramView;
		this.index = paramInt;
		this.layout = paramLauncherScreenManagerCellLayout;
	}

	@Override
	public final void onGlobalLayout() {
		// Unregistering first keeps later layout passes from starting the animation again.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.animateToCell(index, view, layout);
	}
}
