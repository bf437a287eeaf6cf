package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the launcher's top bar away once its fade-out has ended.
 */
final class TopBarFadeListener implements Animation.AnimationListener {
    final Launcher launcher;

    TopBarFadeListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (launcher.mTopBarView != null) {
            launcher.mTopBarView.setVisibility(View.GONE);
        }
    }
}
