package com.zenlanor.cma.clauncher;

/**
 * Runs when an item dragged in from outside the workspace has landed: the launcher leaves the
 * spring-loaded drag mode it was in for that drop.
 */
final class DropCompleteRunnable implements Runnable {
    final Workspace workspace;
    /** The drop this completes. */
    final DragObject dragObject;

    DropCompleteRunnable(Workspace workspace, DragObject dragObject) {
        this.workspace = workspace;
        this.dragObject = dragObject;
    }

    @Override
    public final void run() {
        // The delayed exit is used; the two flags are passed as they stand and the launcher
        // decides their effect.
        workspace.launcher.exitSpringLoadedDragModeDelayed(true, false);
    }
}
