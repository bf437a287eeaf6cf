/*
 * Exponential ease-out curve 1 − 2^(−10f), so 0.5 maps to 0.96875. An input of 1 returns exactly
 * 1.
 */
package com.zenlanor.cma.support;

import android.view.animation.Interpolator;

public final class ExpoOutInterpolator implements Interpolator {
    public final float getInterpolation(float f) {
        return f == 1.0f ? 1.0f : 1.0f + -(float) Math.pow(2.0d, (double) (-10.0f * f));
    }
}
