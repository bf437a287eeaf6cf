package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * Ends the spring-loaded drag from the drawer: after a drop on the workspace the drawer goes away
 * and the workspace shows; otherwise the drawer comes back.
 */
final class ToggleVisibilityRunnable implements Runnable {
	private boolean show;
	private Launcher launcher;

	ToggleVisibilityRunnable(final Launcher launcher, final boolean show) {
		this.launcher = launcher;
		this.show = show;
	}

	@Override
	public final void run() {
		if (this.show) {
			this.launcher.mAppsCustomizeHost.setVisibility(View.GONE);
			this.launcher.showWorkspace(true);
		} else {
			this.launcher.exitSpringLoadedDragMode();
		}

	}
}
