/*
 * When the wallpaper changes, takes the current background from BackgroundUtils and posts it to a
 * view found by a fixed id inside the apps drawer host.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives the drawer's blurred background a new drawable when the wallpaper changes.
 */
final class WallpaperChangeListener implements WallpaperCallback {
	private Launcher launcher;

	WallpaperChangeListener(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onWallpaperChanged() {
		if (this.launcher.mAppsCustomizeHost != null) {
			Drawable background = BackgroundUtils.getBackground(this.launcher);
			View view = this.launcher.mAppsCustomizeHost.findViewById( 2131492997);
			// Nothing is posted if the background or the matching view is missing.
			if (background != null && view != null) {
				view.post(new SetBackgroundRunnable( this,
						view, background));
			}
		}

	}
}
