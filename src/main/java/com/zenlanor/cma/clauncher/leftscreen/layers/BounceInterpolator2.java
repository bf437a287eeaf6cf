/*
 * Maps animation progress to an eased value that shoots above 1, falls back below it, then climbs
 * to exactly 1 at the end.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.view.animation.Interpolator;

final class BounceInterpolator2 implements Interpolator {
    final LeftScreenTimeLayer layer;

    private BounceInterpolator2(LeftScreenTimeLayer layerx) {
        super();
        layer = layerx;
    }
    
    BounceInterpolator2(LeftScreenTimeLayer layer, byte byte0) {
        this(layer);
    }

    @Override
    public final float getInterpolation(float f0) {
        // The pieces join: 0.6 gives 1.2, 0.85 gives 1.2 - 0.35 = 0.85, and after that the output
        // equals f, ending at 1.
        if(f0<=0.6f) {
            return 2f * f0;
        }
        else if(f0<=0.85f) {
            return 1.2f - 1.4f * (f0-0.6f);
        }
        else {
            return 1.0f * (f0-0.85f) + 0.85f;
        }
    }

}
