/*
 * Runs the wrapped action at once unless the workspace is switching state, in which case it is
 * parked as pendingRunnable.
 */
package com.zenlanor.cma.clauncher;

final class DeferredRunnable
implements Runnable {
    final Workspace workspace;
    final Runnable action;

    DeferredRunnable(Workspace workspace, Runnable runnable) {
        this.workspace = workspace;
        this.action = runnable;
    }

    @Override
    public final void run() {
        if (!this.workspace.isSwitchingState()) {
            this.action.run();
        } else {
            // Any action parked earlier is overwritten, so only the latest one is kept.
            this.workspace.pendingRunnable = this.action;
        }
    }
}
