/*
 * Mirrors a 0.35 tension curve: f(x) = 1 - g(1 - x), so f(0) = 1 - g(1) = 0 and f(1) = 1 - g(0) =
 * 1.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

final class EaseOutInterpolator
implements Interpolator {
    private TensionInterpolator easeIn = new TensionInterpolator(0.35f);

    public EaseOutInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return 1.0f - this.easeIn.getInterpolation(1.0f - input);
    }
}
