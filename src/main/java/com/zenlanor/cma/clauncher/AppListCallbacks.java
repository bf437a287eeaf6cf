/*
 * Callback contract for app list changes: replaced items, one changed item, or a general update.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public interface AppListCallbacks {
    void onItemsReplaced(ArrayList<AppInfo> added, ArrayList<AppInfo> removed);
    void onItemChanged(AppInfo itemInfo);
    void onUpdate();
}
