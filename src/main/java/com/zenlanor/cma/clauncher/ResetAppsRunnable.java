package com.zenlanor.cma.clauncher;

final class ResetAppsRunnable
implements Runnable {
    final AppsCustomizePagedView view;

    ResetAppsRunnable(AppsCustomizePagedView pagedView) {
        this.view = pagedView;
    }

    @Override
    public final void run() {
        // Delegates to resetPendingState on the owning paged view.
        AppsCustomizePagedView.resetPendingState(this.view);
    }
}
