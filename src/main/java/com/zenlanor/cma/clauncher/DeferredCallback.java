/*
 * Runnable wrapper that calls LauncherModel.runDeferred with the one model captured at
 * construction.
 */
package com.zenlanor.cma.clauncher;

final class DeferredCallback implements Runnable {
    final LauncherModel model;

    DeferredCallback(LauncherModel launcherModel) {
        this.model = launcherModel;
    }

    @Override
    public final void run() {
        LauncherModel.runDeferred(this.model);
    }
}
