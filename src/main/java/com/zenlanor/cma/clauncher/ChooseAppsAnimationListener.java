package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

/**
 * A custom {@link Animation.AnimationListener} implementation use to track the
 * state of {@link ChooseApps}.
 * 
 */
final class ChooseAppsAnimationListener implements Animation.AnimationListener {

    /** {@link ChooseApps} owning the layout. */
    final ChooseApps	apps;

    /**
     * Creates a new ChooseAppsAnimationListener.
     * 
     * @param chooseApps
     *            The layout owning this listener.
     */
    ChooseAppsAnimationListener(ChooseApps chooseApps) {
        apps = chooseApps;
    }

    /** {@inheritDoc} */
    @Override
    public final void onAnimationStart(Animation animation) {
        // animation running
        apps.currentState = 1;
    }

    /** {@inheritDoc} */
    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    /** {@inheritDoc} */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // animation finished
        apps.currentState = 2;
        // The state is set to 2 before the callback runs, so a listener that reads it inside
        // hide() already sees the finished state.
        if (apps.listener != null) {
            // Runs only when the animation ends, not when it starts; with no listener the state
            // still moves to 2.
            apps.listener.hide();
        }
    }

}
