/*
 * Animation listener for a PrivacyView transition. The app list becomes visible as the animation
 * starts, and the content view is set GONE when it ends, so both are shown while it runs. Repeat
 * and cancel callbacks are ignored.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class PrivacyAnimatorListener implements AnimatorListener {
    public final void onAnimationStart(final Animator animator) {
        owner.appList.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationEnd(final Animator animator) {
        owner.contentView.setVisibility(View.GONE);
    }

    public final void onAnimationCancel(Animator animator) {
    }

    PrivacyAnimatorListener(final PrivacyView privacyView) {
        owner = privacyView;
    }

    final PrivacyView owner;
}
