package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

/**
 * Easing of a smooth page scroll: it slows down towards the target page and, for a short move,
 * goes a little past it before settling. The further the move, the smaller the overshoot.
 */
public final class SmoothInterpolator implements Interpolator {
    private static final float BASE_TENSION = 1.3F;
    private float tension;

    public SmoothInterpolator() {
        tension = BASE_TENSION;
    }

    /** Sets how many pages the scroll moves; each extra page lowers the overshoot. */
    public final void setDistance(int distance) {
        // A distance of 0 or less keeps the base tension. A distance of 2 gives 0.65.
        tension = distance > 0 ? BASE_TENSION / distance : BASE_TENSION;
    }

    /** No overshoot: the scroll only slows down. */
    public final void reset() {
        tension = 0.0F;
    }

    @Override
    public final float getInterpolation(float t) {
        t -= 1.0F;
        // For any tension this gives 0 at t=0 and 1 at t=1. A tension of 0 gives 1-(1-t)^3, a pure
        // ease-out.
        return t * t * ((tension + 1.0F) * t + tension) + 1.0F;
    }
}
