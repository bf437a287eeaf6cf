package com.zenlanor.cma.clauncher.custom;

import com.zenlanor.cma.clauncher.R;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Finds the launcher's own icon for a fixed shortcut key ("dial", "mms", ...): the drawable named
 * "ic_" followed by the key, when the launcher has one.
 */
public final class IconNameResolver {
    /** No drawable for the key. */
    public static final int NO_RESOURCE = 0;
    private static final String PREFIX = "ic_";

    private static IconNameResolver instance;
    private final HashMap<String, Integer> cache = new HashMap<>();

    private IconNameResolver() {
    }

    /**
     * Lazy singleton; synchronized so that two first calls cannot make two caches.
     */
    public static synchronized IconNameResolver getInstance() {
        if (instance == null) {
            instance = new IconNameResolver();
        }
        return instance;
    }

    /** The drawable resource for the key, or NO_RESOURCE. */
    public final synchronized int getIconResource(String key) {
        if (key == null || key.length() == 0) {
            return NO_RESOURCE;
        }
        // Misses are cached as NO_RESOURCE too, so each key is looked up by reflection at most
        // once.
        Integer cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        int res = NO_RESOURCE;
        try {
            // R.drawable fields are public static ints, so getField finds them and getInt(null)
            // reads the id. "dial" reads R.drawable.ic_dial.
            Field field = R.drawable.class.getField(PREFIX + key);
            res = field.getInt(null);
        } catch (NoSuchFieldException e) {
            res = NO_RESOURCE;
        } catch (IllegalAccessException e) {
            res = NO_RESOURCE;
        }
        cache.put(key, res);
        return res;
    }
}
