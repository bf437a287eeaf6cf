/*
 * Animation listener that calls the PrivacyView's clearInput once the animation ends; the start,
 * repeat and cancel callbacks are ignored.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class PrivacyHideListener implements AnimatorListener {
    public final void onAnimationStart(final Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Clearing at the end rather than at the start leaves the typed input unchanged while the view
     * is still animating.
     */
    public final void onAnimationEnd(final Animator animator) {
        owner.clearInput();
    }

    public final void onAnimationCancel(Animator animator) {
    }

    PrivacyHideListener(final PrivacyView privacyView) {
        owner = privacyView;
    }

    final PrivacyView owner;
}
