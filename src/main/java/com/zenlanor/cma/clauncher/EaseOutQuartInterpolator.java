/*
 * Eases progress out, fast at first and settling slowly; t 0.5 maps to 0.96875, 0 to 0 and 1 to 1.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

/**
 * Decelerating curve: (t - 1)^5 + 1.
 */
final class EaseOutQuartInterpolator implements Interpolator {
    public EaseOutQuartInterpolator() {
    }

    @Override
    public float getInterpolation(float t) {
        float shifted = t - 1.0F;
        return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
    }
}
