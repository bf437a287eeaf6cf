package com.zenlanor.cma.clauncher;

/**
 * Told by BackgroundUtils when the blurred wallpaper background has been rebuilt.
 */
public interface WallpaperCallback {

    /**
     * Carries no data, so a listener has to read the new background itself.
     */
    void onWallpaperChanged();
}
