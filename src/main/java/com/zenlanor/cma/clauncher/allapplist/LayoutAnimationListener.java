/*
 * Tracks an AppListLayout's slide-in by writing its animationState, 1 on start and 2 on end, so
 * animateVisibility ignores requests while the slide-in runs.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.animation.Animation;

final class LayoutAnimationListener implements Animation.AnimationListener {
    final AppListLayout layout;

    LayoutAnimationListener(AppListLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        layout.animationState = 1;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.animationState = 2;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
