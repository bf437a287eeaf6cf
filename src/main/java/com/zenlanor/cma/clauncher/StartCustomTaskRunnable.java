/*
 * Shows a LaunchTipView as a popup on the launcher when run, building the view from the
 * workspace's launcher.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.splash.LaunchTipView;

final class StartCustomTaskRunnable implements Runnable {
    final Workspace workspace;

    StartCustomTaskRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.launcher.showPopup(new LaunchTipView(this.workspace.launcher));
    }
}
