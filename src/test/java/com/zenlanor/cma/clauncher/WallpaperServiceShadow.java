package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The device's wallpaper service as far as Robolectric's leaves it out: the wallpaper set last is
 * what WallpaperManager.getDrawable() gives back.
 */
@Implements(WallpaperManager.class)
public class WallpaperServiceShadow extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        // Only the system wallpaper counts. When none has been set, null is given back instead of
        // an empty drawable.
        Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wallpaper == null ? null
                : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }
}
