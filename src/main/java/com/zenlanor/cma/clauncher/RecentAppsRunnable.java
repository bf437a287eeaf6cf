/*
 * Decides which of the given apps count as opened and posts them to OpenRecentAppsRunnable. An app
 * counts if its package matches the base intent of a recent task, or if it was not yet marked
 * opened, in which case it is marked now.
 */
package com.zenlanor.cma.clauncher;

import android.app.ActivityManager;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.zenlanor.cma.DeviceUtils;

final class RecentAppsRunnable
implements Runnable {
    final AppsCustomizePagedView view;
    final ArrayList apps;

    RecentAppsRunnable(AppsCustomizePagedView pagedView, ArrayList arrayList) {
        this.view = pagedView;
        this.apps = arrayList;
    }

    @Override
    public final void run() {
        ArrayList<AppInfo> openedApps = new ArrayList();
        List<ActivityManager.RecentTaskInfo> runningList = DeviceUtils.getRecentTasks(view.launcher);
        for (ActivityManager.RecentTaskInfo recentTaskInfo : runningList) {
            Intent intent = recentTaskInfo.baseIntent;
            // Tasks without a base intent or a component are skipped.
            if (intent == null || intent.getComponent() == null) continue;
            String string = intent.getComponent().getPackageName();
            // Every app sharing the task's package is added, and an app matched by several tasks
            // is added once per task.
            for (AppInfo app : (ArrayList<AppInfo>) this.apps) {
                if (!string.equals(app.getPackageName())) continue;
                openedApps.add(app);
            }
        }
        for (AppInfo app : (ArrayList<AppInfo>) this.apps) {
            app.refresh();
            // refresh runs on every app before its opened flag is read.
            if (app.opened || openedApps.contains(app)) continue;
            app.opened = true;
            openedApps.add(app);
        }
        // Posting defers the view updates to the view's message queue.
        this.view.post(new OpenRecentAppsRunnable(this, openedApps));
    }
}
