package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives the search bar a new background when the wallpaper changes.
 */
final class WallpaperChangeListener implements WallpaperCallback {
	private Launcher launcher;

	WallpaperChangeListener(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onWallpaperUpdated() {
		if (this.launcher.searchBar != null) {
			Drawable background = BackgroundUtils.getBackground(this.launcher);
			View view = this.launcher.searchBar.findViewById( 2131492997);
			// Both must be present; the change is posted to the view's thread.
			if (background != null && view != null) {
				view.post(new SetBackgroundRunnable( this,
						view, background));
			}
		}

	}
}
