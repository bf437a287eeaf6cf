package com.zenlanor.cma.clauncher;

import android.os.Process;

import java.util.ArrayList;

/**
 * Builds the icons of the drawer's apps on a background thread, so that the drawer built after it
 * finds them in the icon cache.
 */
final class PreloadRunnable implements Runnable {

    final Launcher launcher;

    PreloadRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Background priority, so building icons does not compete with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        LauncherModel model = launcher.getModel();
        if (model == null) {
            return;
        }
        IconCache iconCache = ((LauncherApplication) launcher.getApplication()).iconCache;
        // Iterates a copy, so a change to allAppsList.data during the loop does not disturb it.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(model.allAppsList.data);
        for (AppInfo app : apps) {
            // The returned bitmap is not used; the call fills the icon cache.
            app.getIconBitmap(iconCache);
        }
    }
}
