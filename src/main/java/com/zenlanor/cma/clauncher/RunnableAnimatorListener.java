/*
 * Runs the stored Runnable each time an animation it is attached to ends; the PagedView is kept
 * alongside it.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class RunnableAnimatorListener extends AnimatorListenerAdapter {
    final PagedView view;
    final Runnable endAction;

    RunnableAnimatorListener(PagedView view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override public final void onAnimationEnd(Animator animation) {
        endAction.run();
    }
}
