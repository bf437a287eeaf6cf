package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

/**
 * Easing of the workspace zoom between its normal, edit and overview states: a fast start that
 * decays exponentially into the end scale.
 */
public final class ZoomInterpolator implements Interpolator {
    private static final float DECAY = 5.0F;
    /**
     * Divides out 1 - e^-5 (about 0.9933) so t=1 gives exactly 1. t=0.5 gives about 0.924.
     */
    private static final float SCALE = 1.0F / (1.0F - (float) Math.exp(-DECAY));

    @Override
    public final float getInterpolation(float t) {
        return (1.0F - (float) Math.exp(-DECAY * t)) * SCALE;
    }
}
