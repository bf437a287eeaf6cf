package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Keeps one bitmap of the current system wallpaper, for the wallpaper colour sampling. load reads
 * it again; clear drops it when the wallpaper changes or the launcher goes away.
 */
final class WallpaperCache {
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
        if (drawable == null) {
            sBitmap = null;
        } else if (drawable instanceof BitmapDrawable) {
            sBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            sBitmap = bitmap;
        }
    }

    static synchronized void clear() {
        // The bitmap may still be drawn by the wallpaper's own drawable, so it is not recycled.
        sBitmap = null;
    }
}
