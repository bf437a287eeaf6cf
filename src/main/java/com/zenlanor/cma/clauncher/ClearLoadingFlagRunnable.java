/*
 * Unlocks the host's bottom menu by clearing its locked flag when run.
 */
package com.zenlanor.cma.clauncher;

final class ClearLoadingFlagRunnable
implements Runnable {
    final AppsCustomizeHost host;

    ClearLoadingFlagRunnable(AppsCustomizeHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.bottomMenu.locked = false;
    }
}
