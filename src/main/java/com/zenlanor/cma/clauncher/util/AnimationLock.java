package com.zenlanor.cma.clauncher.util;

import android.os.Build;

/**
 * Device and platform capability flags: which platform APIs the running SDK level offers, and
 * whether the device is strong enough for the launcher's decorative animations.
 */
public final class AnimationLock {

    /**
     * A device with fewer cores than this, or with a smaller heap, counts as low performance and
     * skips the decorative animations (staggered icon entry, wobble, press feedback).
     */
    private static final int MIN_CORES = 2;
    private static final long MIN_HEAP_BYTES = 64L * 1024L * 1024L;

    private static final boolean LOW_PERFORMANCE = Runtime.getRuntime().availableProcessors() < MIN_CORES
            || Runtime.getRuntime().maxMemory() < MIN_HEAP_BYTES;

    private AnimationLock() {
    }

    private static boolean atLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /** Property animation, layer types and the other API 11 view members. */
    public static boolean hasHoneycomb() {
        return atLeast(11);
    }

    public static boolean isHoneycombOrLater() {
        return hasHoneycomb();
    }

    public static boolean isNativeAnimationSupported() {
        return hasHoneycomb();
    }

    public static boolean isSupported() {
        return hasHoneycomb();
    }

    public static boolean isEnabled() {
        return hasHoneycomb();
    }

    public static boolean isModernPlatform() {
        return hasHoneycomb();
    }

    public static boolean hasHardwareAcceleration() {
        return hasHoneycomb();
    }

    /** A canvas accepts a null bitmap from API 11 on. */
    public static boolean canClearCanvasBitmap() {
        return hasHoneycomb();
    }

    /** Below API 11 views are positioned through the compat view helper. */
    public static boolean useCompatAnimation() {
        return !hasHoneycomb();
    }

    /** AsyncTask.executeOnExecutor. */
    public static boolean supportsExecutor() {
        return hasHoneycomb();
    }

    /** Splitting touches across children needs API 11; older platforms keep them together. */
    public static boolean shouldDisableSplitting() {
        return !hasHoneycomb();
    }

    public static boolean hasHoneycombMr1() {
        return atLeast(12);
    }

    public static boolean hasApi12() {
        return atLeast(12);
    }

    /** View.setCameraDistance. */
    public static boolean supportsCameraDistance() {
        return atLeast(12);
    }

    public static boolean hasApi14() {
        return atLeast(14);
    }

    /** View.setScrollX. */
    public static boolean supportsSetScrollX() {
        return atLeast(14);
    }

    public static boolean hasApi15() {
        return atLeast(15);
    }

    /** Resources.getDrawableForDensity. */
    public static boolean supportsDensityDrawables() {
        return atLeast(15);
    }

    /** AppWidgetHostView.getDefaultPaddingForWidget. */
    public static boolean supportsWidgetPadding() {
        return atLeast(15);
    }

    /** Display.getRealMetrics. */
    public static boolean supportsRealMetrics() {
        return atLeast(17);
    }

    /** True when decorative animations run: a platform with property animation on a capable device. */
    public static boolean isAnimationEnabled() {
        return hasHoneycomb() && !LOW_PERFORMANCE;
    }

    public static boolean isAnimationSupported() {
        return isAnimationEnabled();
    }

    public static boolean shouldAnimate() {
        return isAnimationEnabled();
    }

    public static boolean isAnimationDisabled() {
        return !isAnimationEnabled();
    }

    public static boolean isLowPerformance() {
        return !isAnimationEnabled();
    }

    public static boolean isLowPerformanceMode() {
        return !isAnimationEnabled();
    }

    /** True while decorative animations are locked off on this device. */
    public static boolean isLocked() {
        return !isAnimationEnabled();
    }
}
