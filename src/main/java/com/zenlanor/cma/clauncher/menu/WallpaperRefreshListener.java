/*
 * Reacts to wallpaper changes between show, which adds it, and clearBackground, which removes it.
 * Reloads the menu background and posts it to the background view, doing nothing when the menu
 * view or the new drawable is null.
 */
package com.zenlanor.cma.clauncher.menu;

import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.BackgroundUtils;
import com.zenlanor.cma.clauncher.WallpaperCallback;

final class WallpaperRefreshListener implements WallpaperCallback {
    final IosCustomMenu menu;

    WallpaperRefreshListener(IosCustomMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onWallpaperChanged() {
        if (menu.menuView != null) {
            Drawable wallpaperBitmap = BackgroundUtils.getMenuBackground(menu.launcher);
            if (wallpaperBitmap != null) {
                menu.backgroundView.post(new WallpaperPostRunnable(this, wallpaperBitmap));
            }
        }
    }
}
