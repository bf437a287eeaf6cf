package com.zenlanor.cma.clauncher;

import android.view.ViewGroup;

final class DismissProgressRunnable implements Runnable {

    final AppsCustomizePagedView appsView;

    DismissProgressRunnable(final AppsCustomizePagedView appsView) {
        this.appsView = appsView;
    }

    @Override
    public final void run() {
        // The progress view may already be gone, so it is checked for null before its parent is
        // changed.
        final CustomProgressBar progress = (CustomProgressBar) this.appsView.launcher.getDragLayer()
                .findViewById(R.id.global_progress);
        if (progress != null) {
            progress.setRunning(false);
            ((ViewGroup) progress.getParent()).removeView(progress);
        }
        // Dialog 6 is removed whether or not the progress view was found.
        this.appsView.launcher.removeDialog(6);
        // A rearrangement of the drawer ends here too: its loading bar goes and the drawer, locked
        // while it was rebuilt, takes taps again.
        this.appsView.launcher.mAppsCustomizeHost.hideLoadingBar();
        this.appsView.setClickEnabledAfter(0);
    }
}
