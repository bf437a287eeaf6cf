/*
 * Launches an app picked in the all-apps view, then pushes it to the recent components, clears its
 * icon's new state and updates its package badge.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.support.RecentComponents;

final class PostAddAppRunnable
implements Runnable {
    final AppsCustomizePagedView view;
    final AppInfo info;
    final View child;

    PostAddAppRunnable(AppsCustomizePagedView pagedView, AppInfo appInfo, View view) {
        this.view = pagedView;
        this.info = appInfo;
        this.child = view;
    }

    @Override
    public final void run() {
        // The launch intent is built from the app info before any bookkeeping runs.
        this.view.launcher.startActivitySafely(AppsCustomizePagedView.buildLaunchIntent(this.info), this.info);
        RecentComponents.pushRecent(this.info.componentName);
        this.view.clearItemNewState(this.child, this.info);
        if (this.view.launcher != null && this.info != null) {
            // Passes -1 and true to updateBadge for the launched app's package.
            this.view.launcher.updateBadge(this.info.getPackageName(), -1, true);
        }
    }
}
