package com.zenlanor.cma.clauncher;

/**
 * Applies the mode change that transitionToMode only recorded in pendingScreen before the first
 * layout, now that the pages have their sizes.
 */
final class PendingScrollRunnable implements Runnable {
    final Workspace workspace;

    PendingScrollRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        // Reads pendingScreen when the runnable runs, not when it was posted, and applies it
        // without animation.
        workspace.transitionToMode(workspace.pendingScreen, false);
    }
}
