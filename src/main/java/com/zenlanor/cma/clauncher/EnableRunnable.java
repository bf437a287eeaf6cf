/*
 * Runnable that enables the EnableTarget given at construction by calling setEnabled(true) when
 * run.
 */
package com.zenlanor.cma.clauncher;

final class EnableRunnable implements Runnable {
    public final void run() {
        owner.setEnabled(true);
    }

    EnableRunnable(final EnableTarget target) {
        owner = target;
    }

    final EnableTarget owner;
}
