/*
 * Applies privacy-view changes to apps. It sets each changed app's hidden flag in memory and in
 * ItemDatabase. It removes newly hidden apps from the workspace, drops every app of the first list
 * from recents, and refreshes the app list only when something changed.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.support.RecentComponents;

import java.util.ArrayList;

/**
 * Launcher's listener of the privacy view: hides and unhides apps, takes newly hidden apps off the
 * workspace and opens an app tapped in the hidden list.
 */
final class ItemChangeListener
    implements AppListCallbacks
{

    ItemChangeListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onUpdate()
    {
    }

    @Override
    public final void onItemsReplaced(ArrayList<AppInfo> newHideItems, ArrayList<AppInfo> newShowItems)
    {
        // Apps in both lists are skipped by both loops. Example: first list {A,B}, second list
        // {B,C}. A gets hidden=true, C gets hidden=false, and B is left unchanged.
        ArrayList<AppInfo> showItems = new ArrayList<>();
        for (AppInfo app : newShowItems)
        {
            if (!newHideItems.contains(app))
            {
                showItems.add(app);
                Launcher.setAppHidden(app, true);
            }
            // This runs for every app in the first list, including those that are also in the
            // second.
            RecentComponents.removeRecent(app.componentName);
        }

        ArrayList<AppInfo> hideItems = new ArrayList<>();
        for (AppInfo app : newHideItems)
        {
            if (!newShowItems.contains(app))
            {
                hideItems.add(app);
                Launcher.setAppHidden(app, false);
            }
        }

        // The in-memory flags are already set, so the database is updated to match, one call per
        // direction.
        ItemDatabase.setItemsHidden(launcher, showItems, true);
        ItemDatabase.setItemsHidden(launcher, hideItems, false);
        int num = showItems.size();
        // Only newly hidden apps leave the workspace; unhidden apps are not placed back here.
        if (num > 0)
            launcher.mWorkspace.removeItemsForApps(showItems);
        if (num > 0 || hideItems.size() > 0)
            launcher.refreshApps();
    }

    @Override
    public final void onItemChanged(AppInfo changedItem)
    {
        // A tap in the hidden list launches that app's intent through startActivitySafely.
        launcher.startActivitySafely(changedItem.intent, changedItem);
    }

    final Launcher launcher;
}
