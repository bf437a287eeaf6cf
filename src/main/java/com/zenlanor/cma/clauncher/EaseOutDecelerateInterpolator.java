/*
 * Chains an ease-out with a strong deceleration: input goes through EaseOutInterpolator, then
 * through a DecelerateInterpolator with factor 3.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class EaseOutDecelerateInterpolator implements Interpolator {
    private final EaseOutInterpolator easeOut = new EaseOutInterpolator();
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator(3.0f);

    EaseOutDecelerateInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        // Endpoints stay fixed, with 0 mapping to 0 and 1 to 1.
        return this.decelerate.getInterpolation(this.easeOut.getInterpolation(input));
    }
}
