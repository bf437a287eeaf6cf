package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Listener of the privacy app list (SelectAppList2): an app was tapped, or the set of hidden apps
 * was edited.
 */
interface AppSelectionListener {

    /**
     * Called with the app tapped in the list.
     */
    void onAppSelected(AppInfo app);

    /** Apps that are no longer hidden, and apps that are hidden now. */
    void onAppsChanged(ArrayList<AppInfo> apps, ArrayList<AppInfo> checkedApps);
}
