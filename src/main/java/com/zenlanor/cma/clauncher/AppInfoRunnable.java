/*
 * Launches the shortcut's intent through the owning view's launcher, records the launched
 * component as recent, then refreshes that package's badge.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.support.RecentComponents;

final class AppInfoRunnable implements Runnable {
    final AppsCustomizePagedView owner;
    final ShortcutInfo appInfo;

    AppInfoRunnable(AppsCustomizePagedView owner, ShortcutInfo appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // The launch runs before the intent null check, so a null intent still reaches
        // startActivitySafely; only the recent-list push is skipped for it.
        this.owner.launcher.startActivitySafely(appInfo.intent, appInfo);
        if (appInfo.intent != null) {
            RecentComponents.pushRecent(appInfo.intent.getComponent());
        }
        if (this.owner.launcher != null && appInfo != null) {
            String pkgName = appInfo.getPackageName();
            // The -1 and true are passed on unchanged to updateBadge.
            this.owner.launcher.updateBadge(pkgName, -1, true);
        }
    }
}
