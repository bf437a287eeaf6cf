/*
 * Rescales the app's display metrics so that a design width of 360 units spans the shorter side of
 * the screen. It can switch the resources' metrics between the scaled values and the original
 * system values. A single instance is built by initialize, which must run before getInstance.
 * Later initialize calls only reapply the scaled metrics.
 */
package com.zenlanor.cma.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayScaler {
    private Context context;
    private DisplayMetrics systemMetrics;
    private DisplayMetrics scaledMetrics;
    private static final int[] STANDARD_WIDTHS = { 240, 320, 480, 720, 800 };
    private static DisplayScaler instance;
    private int designWidth = 360;

    private DisplayScaler(Context context) {
        systemMetrics = new DisplayMetrics();
        scaledMetrics = new DisplayMetrics();
        this.context = context;
        final Resources res = context.getResources();
        systemMetrics.setTo(res.getDisplayMetrics());
        scaledMetrics.setTo(systemMetrics);

        // Uses the shorter side, so the result is the same in portrait and landscape.
        final int displayWidth = systemMetrics.widthPixels < systemMetrics.heightPixels ? systemMetrics.widthPixels
                : systemMetrics.heightPixels;

        // Example: a shorter side of 1080 px gives density 1080 / 360 = 3.0 and densityDpi
        // round(3.0 × 160) = 480. With font scale 1.0, scaledDensity is also 3.0.
        final int densityDpi = Math.round((float) displayWidth / designWidth * DisplayMetrics.DENSITY_DEFAULT);
        scaledMetrics.density = (float) displayWidth / designWidth;
        scaledMetrics.densityDpi = densityDpi;

        scaledMetrics.scaledDensity = scaledMetrics.density * this.context.getResources().getConfiguration().fontScale;
        scaledMetrics.xdpi = densityDpi;
        scaledMetrics.ydpi = densityDpi;
        applyScaledMetrics();
    }
    
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new DisplayScaler(context);
        } else {
            instance.applyScaledMetrics();
        }
    }
    
    public static DisplayScaler getInstance() {
        if (instance == null) {
            throw new IllegalStateException("should call initialize firstly");
        }
        return instance;
    }

    public void applyScaledMetrics() {
        DisplayMetrics curMetrics = context.getResources().getDisplayMetrics();
        curMetrics.setTo(scaledMetrics);
    }

    public void restoreSystemMetrics() {
        DisplayMetrics curMetrics = context.getResources().getDisplayMetrics();
        curMetrics.setTo(systemMetrics);
    }
}
