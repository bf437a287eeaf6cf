package com.zenlanor.cma;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a view's animation with the visibility the view keeps afterwards: shown once a clock digit
 * has slid in, hidden or gone once a digit, a view or a panel has slid or faded out. The ended
 * animation is dropped from the view.
 */
public final class VisibilityAnimationListener implements Animation.AnimationListener {
    private final View view;
    private final int visibility;

    public VisibilityAnimationListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The new visibility is set before the animation is dropped, so a faded-out view is
        // already hidden when its transformation goes.
        view.setVisibility(visibility);
        view.clearAnimation();
    }
}
