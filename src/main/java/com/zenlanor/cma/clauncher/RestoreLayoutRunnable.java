/*
 * Deferred task that calls CellLayout.restoreLayout on its cell layout, so the restore can be
 * posted to run later.
 */
package com.zenlanor.cma.clauncher;

final class RestoreLayoutRunnable implements Runnable {

    final CellLayout cellLayout;

    RestoreLayoutRunnable(final CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        CellLayout.restoreLayout(this.cellLayout);
    }
}
