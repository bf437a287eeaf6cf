package com.zenlanor.cma.clauncher;

/**
 * Runs once an item dropped on the workspace has landed in a folder: the drop no longer
 * animates.
 */
final class AnimatedDropListener implements Runnable {
    final Workspace workspace;

    AnimatedDropListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        // Runs after the landing, so dropAnimating stays true for the whole drop.
        workspace.dropAnimating = false;
    }
}
