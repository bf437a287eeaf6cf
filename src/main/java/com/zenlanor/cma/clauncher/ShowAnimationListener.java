package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

/**
 * Tracks the app chooser's appear animation: 1 while it runs, 2 (shown) once it ends.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
    final ChooseApps apps;

    ShowAnimationListener(ChooseApps chooseApps) {
        apps = chooseApps;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Set when the animation starts, not at construction, so the state keeps its earlier value
        // until then.
        apps.currentState = 1;
    }

    /**
     * Repeats leave the state at 1.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        apps.currentState = 2;
    }
}
