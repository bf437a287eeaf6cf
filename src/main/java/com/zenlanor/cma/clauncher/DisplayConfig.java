/*
 * Copies the display's pixel size, density and orientation from a context's resources into final
 * fields, so each instance keeps the values read when get was called.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The display the launcher started on: its size in pixels, its density and its orientation.
 */
public final class DisplayConfig {

    public final int widthPixels;
    public final int heightPixels;
    public final float density;
    public final int densityDpi;
    public final boolean landscape;

    private DisplayConfig(DisplayMetrics metrics, Configuration configuration) {
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        // Only ORIENTATION_LANDSCAPE gives true; portrait and undefined orientations both give
        // false.
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static DisplayConfig get(Context context) {
        // Each call reads the resources anew and builds a new instance.
        return new DisplayConfig(context.getResources().getDisplayMetrics(),
                context.getResources().getConfiguration());
    }
}
