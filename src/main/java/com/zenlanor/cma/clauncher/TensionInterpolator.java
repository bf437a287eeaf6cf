/*
 * Curve f(x) = x(t + 1)/(t + x), so f(0) = 0 and f(1) = 1, and a smaller t bends it more; for
 * example t 0.3 and x 0.5 give 0.8125.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Interpolator;

final class TensionInterpolator implements Interpolator {
    private float tension;

    public TensionInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public final float getInterpolation(float input) {
        return (1.0f - this.tension / (this.tension + input)) / (1.0f - this.tension / (this.tension + 1.0f));
    }
}
