package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.view.View;
import android.view.animation.Animation;

/**
 * The digit that slid out stays hidden once its flip has ended, even if a later flip touched it
 * meanwhile.
 */
final class FlipOutListener implements Animation.AnimationListener {
    final LeftScreenTimeLayer layer;
    final View view;

    FlipOutListener(LeftScreenTimeLayer layer, View view) {
        this.layer = layer;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
