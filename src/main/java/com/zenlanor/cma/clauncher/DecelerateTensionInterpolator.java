/*
 * Chains two easing curves: the input first goes through a tension curve with tension 0.3, and
 * that result is then decelerated with factor 0.75.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class DecelerateTensionInterpolator implements Interpolator {
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator(0.75f);
    private final TensionInterpolator tension = new TensionInterpolator(0.3f);

    DecelerateTensionInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        // Both curves map 0 to 0 and 1 to 1, so the chain keeps those endpoints.
        return this.decelerate.getInterpolation(this.tension.getInterpolation(input));
    }
}
