/*
 * Animation listener that makes the back view visible when a flip-in animation begins; the repeat
 * and end callbacks do nothing, so the view stays visible after the flip.
 */
package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.view.View;
import android.view.animation.Animation;

/**
 * The digit that drops in is shown as its flip starts.
 */
final class FlipInListener implements Animation.AnimationListener {
    final LeftScreenTimeLayer layer;
    final View backView;

    FlipInListener(LeftScreenTimeLayer layer, View backView) {
        this.layer = layer;
        this.backView = backView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Done at start rather than at end, so the view shows during the flip and not only after
        // it.
        backView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
