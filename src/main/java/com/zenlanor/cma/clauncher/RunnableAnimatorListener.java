package com.zenlanor.cma.clauncher;

import com.a.a.d;

/**
 * Runs the supplied endAction each time b() is called.
 */
final class RunnableAnimatorListener extends d {
    final PagedView view;
    final Runnable endAction;

    RunnableAnimatorListener(PagedView view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override public final void b() {
        endAction.run();
    }
}
