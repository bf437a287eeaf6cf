package com.zenlanor.cma.manager;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Keeps recently decoded theme images in memory, within an eighth of the app's heap.
 */
public enum ImageCacheManager {

    INSTANCE;

    private LruCache<String, Bitmap> cache;

    /** Sizes the cache from the heap the app may use. */
    public final synchronized void init() {
        if (cache == null) {
            int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024L);
            cache = new LruCache<String, Bitmap>(Math.max(maxKb / 8, 1024)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return Math.max(value.getRowBytes() * value.getHeight() / 1024, 1);
                }
            };
        }
    }

    public final synchronized Bitmap get(String key) {
        init();
        return cache.get(key);
    }

    public final synchronized void put(String key, Bitmap bitmap) {
        init();
        cache.put(key, bitmap);
    }

    public final synchronized void clear() {
        if (cache != null) {
            cache.evictAll();
        }
    }
}
