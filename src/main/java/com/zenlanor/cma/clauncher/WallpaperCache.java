package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Keeps one bitmap of the current system wallpaper, for the wallpaper colour sampling. load reads
 * it again; clear drops it when the wallpaper changes or the launcher goes away.
 */
final class WallpaperCache {
    /**
     * Guarded by the class lock; every reader and writer here is static synchronized.
     */
    private static Bitmap sBitmap;

    private WallpaperCache() {
    }

    static synchronized Bitmap getBitmap() {
        return sBitmap;
    }

    static synchronized void load(Context context) {
        Drawable drawable;
        try {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (Exception e) {
            // No wallpaper service or no permission to read the wallpaper: nothing is cached.
            drawable = null;
        }
        // Always overwrites the earlier bitmap, so a failed load leaves null rather than the
        // previous wallpaper.
        sBitmap = drawable == null ? null : BitmapUtils.drawableToBitmap(drawable);
    }

    static synchronized void clear() {
        // The bitmap may still be drawn by the wallpaper's own drawable, so it is not recycled.
        sBitmap = null;
    }
}
