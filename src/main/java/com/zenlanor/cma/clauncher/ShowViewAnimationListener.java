/*
 * Animation listener that makes the given view VISIBLE as the animation starts, so the view is
 * shown for the whole animation; the end and repeat callbacks do nothing.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
    public final void onAnimationStart(final Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationEnd(final Animation animation) {
    }

    ShowViewAnimationListener(final PrivacyView privacyView, final View view) {
        owner = privacyView;
        this.view = view;
    }

    final PrivacyView owner;
    final View view;
}
