/*
 * Carries a freshly loaded menu background to the background view's thread, where run sets it as
 * that view's background; WallpaperRefreshListener creates and posts it.
 */
package com.zenlanor.cma.clauncher.menu;

import android.graphics.drawable.Drawable;

final class WallpaperPostRunnable implements Runnable
{
    final WallpaperRefreshListener wallpaperListener;
    final Drawable wallpaper;

	WallpaperPostRunnable(WallpaperRefreshListener wallpaperListener, Drawable wallpaper)
	{
        this.wallpaperListener = wallpaperListener;
        this.wallpaper = wallpaper;
	}

  @Override
  public final void run()
  {
      wallpaperListener.menu.backgroundView.setBackgroundDrawable(wallpaper);
  }
}
