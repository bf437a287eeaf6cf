package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Clears the "new" mark of apps the user has now seen in the drawer, and stores it; runs on the
 * worker thread.
 */
final class ClearNewFlagsRunnable implements Runnable {

    final AppsCustomizePagedView view;
    final ArrayList<AppInfo> apps;

    ClearNewFlagsRunnable(AppsCustomizePagedView view, ArrayList<AppInfo> apps) {
        this.view = view;
        this.apps = apps;
    }

    @Override
    public final void run() {
        // An empty list writes nothing but still invalidates the view.
        for (AppInfo app : apps) {
            // Cleared in memory before the write, so the stored row gets false too; each app is
            // written separately.
            app.isNew = false;
            ItemDatabase.updateNewInstall(view.getContext(), app);
        }
        // The icons drop their mark on the next draw.
        view.postInvalidate();
    }
}
