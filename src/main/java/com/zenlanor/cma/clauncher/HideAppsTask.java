package com.zenlanor.cma.clauncher;

/**
 * The end of hiding the drawer, run once its closing animation is under way: the bottom menu
 * slides away and the pages go back to their resting state, unless the drawer opened again.
 */
final class HideAppsTask implements Runnable {

    final AppsCustomizeHost host;

    HideAppsTask(AppsCustomizeHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.isOpening()) {
            return;
        }
        host.bottomMenu.hideAnimated();
        host.pagedView.resetWorkspaceState();
    }
}
