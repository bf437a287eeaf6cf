package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * Shows the view a drag view has just flown onto, then runs what the drop asked for.
 */
final class ChildRevealRunnable implements Runnable {
    final View child;
    final Runnable next;

    ChildRevealRunnable(View child, Runnable next) {
        this.child = child;
        this.next = next;
    }

    @Override
    public final void run() {
        // The child is shown before next runs, so next always finds it visible.
        child.setVisibility(View.VISIBLE);
        if (next != null) {
            next.run();
        }
    }
}
