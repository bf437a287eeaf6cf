package com.zenlanor.cma.clauncher;

/**
 * Runs after a drop: while the workspace may offer a new page, the add page is shown again.
 */
final class RefreshPagesRunnable implements Runnable {
    final Workspace workspace;

    RefreshPagesRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        // Nothing happens when no page can be added.
        if (workspace.canAddScreen) {
            workspace.showAddScreen();
        }
    }
}
