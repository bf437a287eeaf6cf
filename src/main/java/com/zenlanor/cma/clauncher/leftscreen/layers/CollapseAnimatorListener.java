/*
 * Clears the weather layer's animating flag when the collapse height animation ends or is
 * cancelled. The toggle button ignores clicks until this flag is cleared.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CollapseAnimatorListener extends AnimatorListenerAdapter {
    final LeftScreenWeatherLayer layer;

    CollapseAnimatorListener(LeftScreenWeatherLayer layerx) {
        super();
        layer = layerx;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        layer.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        layer.animating = false;
    }

}
