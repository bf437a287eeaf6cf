package com.zenlanor.cma.clauncher;

final class ResetAppsRunnable
implements Runnable {
    final AppsCustomizePagedView view;

    ResetAppsRunnable(AppsCustomizePagedView pagedView) {
        this.view = pagedView;
    }

    @Override
    public final void run() {
        // Lets the paged view take clicks again.
        AppsCustomizePagedView.unlockClicks(this.view);
    }
}
