/*
 * Second step after RecentAppsRunnable: for each collected app it looks up the app's view in the
 * paged view, logs the pair and clears the new state.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

final class OpenRecentAppsRunnable
implements Runnable {
    final RecentAppsRunnable parent;
    final ArrayList apps;

    OpenRecentAppsRunnable(RecentAppsRunnable recentAppsRunnable, ArrayList arrayList) {
        this.parent = recentAppsRunnable;
        this.apps = arrayList;
    }

    @Override
    public final void run() {
        for (AppInfo app : (ArrayList<AppInfo>) this.apps) {
            View view = this.parent.view.findViewForItem(app);
            Log.i("app2", "opendApp=" + app.title + " v=" + view);
            // The lookup result goes to clearItemNewState as found, together with the app.
            this.parent.view.clearItemNewState(view, app);
        }
    }
}
