package com.zenlanor.cma.clauncher;

/**
 * With show true the search bar is hidden; with false it is restored.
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
			// 8 is GONE.
			this.launcher.searchBar.setVisibility(8);
			this.launcher.onSearchBarHidden(true);
		} else {
			this.launcher.restoreSearchBar();
		}

	}
}
