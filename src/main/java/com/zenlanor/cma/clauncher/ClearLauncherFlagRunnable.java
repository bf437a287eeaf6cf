/*
 * Resets the launcher's mLongPressed flag to false, reaching the launcher through the workspace.
 */
package com.zenlanor.cma.clauncher;

final class ClearLauncherFlagRunnable
implements Runnable {
    final Workspace workspace;

    ClearLauncherFlagRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.launcher.mLongPressed = false;
    }
}
