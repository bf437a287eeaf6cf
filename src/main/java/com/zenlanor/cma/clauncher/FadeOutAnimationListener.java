package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends Launcher.hideView's fade: the view is gone once it has faded out.
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {
    final Launcher launcher;
    final View view;

    FadeOutAnimationListener(Launcher launcher, View view) {
        this.launcher = launcher;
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
        view.setVisibility(View.GONE);
    }
}
