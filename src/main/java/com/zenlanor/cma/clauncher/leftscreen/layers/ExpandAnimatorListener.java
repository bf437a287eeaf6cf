/*
 * Sits on the fade-in alpha animator of an expand. It hides the content when the animator starts
 * and clears the layer's animating flag when the animator ends or is cancelled.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExpandAnimatorListener extends AnimatorListenerAdapter {
    final LeftScreenWeatherLayer layer;

    ExpandAnimatorListener(LeftScreenWeatherLayer layerx) {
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
    
    @Override
    public final void onAnimationStart(Animator animator) {
        // Keeps the content invisible until the fade-in's first frame draws.
        layer.contentLayout.setAlpha(0f);
    }
}
