package com.zenlanor.cma.clauncher;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Display checks of the launcher.
 */
final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True on displays whose shorter side is under 480 px, such as 320x480 and 240x320.
     * windowManagerClass names the service type the window manager was fetched as.
     */
    static boolean isSmallScreen(WindowManager windowManager, Class<?> windowManagerClass) {
        // A null manager, or one that is not of the given type, counts as not small.
        if (windowManager == null || !windowManagerClass.isInstance(windowManager)) {
            return false;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The shorter side decides, so rotation does not matter: 320x480 gives 320, small; 480x800
        // gives 480, not small.
        return Math.min(metrics.widthPixels, metrics.heightPixels) < 480;
    }
}
