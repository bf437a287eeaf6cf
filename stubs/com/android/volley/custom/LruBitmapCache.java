/*
 * Stand-in for an outside memory cache of decoded bitmaps for Volley's ImageLoader: a least-recently
 * used cache sized at an eighth of the app's memory class.
 */
package com.android.volley.custom;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(Context context) {
        super(cacheSize(context));
    }

    private static int cacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am != null ? am.getMemoryClass() : 16;
        return memoryClass * 1024 * 1024 / 8;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
