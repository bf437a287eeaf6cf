package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.support.RecentComponents;

import java.util.ArrayList;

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

    /**
     * An app found in both lists is neither shown nor hidden, but it is still removed from
     * recents.
     */
    @Override
    public final void onItemsReplaced(ArrayList<AppInfo> newHideItems, ArrayList<AppInfo> newShowItems)
    {
        ArrayList<AppInfo> showItems = new ArrayList<>();
        for (AppInfo app : newShowItems)
        {
            if (!newHideItems.contains(app))
            {
                showItems.add(app);
                Launcher.access$8700(app, true);
            }
            RecentComponents.removeRecent(app.component);
        }

        ArrayList<AppInfo> hideItems = new ArrayList<>();
        for (AppInfo app : newHideItems)
        {
            if (!newShowItems.contains(app))
            {
                hideItems.add(app);
                Launcher.access$8700(app, false);
            }
        }

        // The database is updated before the views; the app list is refreshed only if something
        // changed.
        ItemDatabase.setItemsHidden(launcher, showItems, true);
        ItemDatabase.setItemsHidden(launcher, hideItems, false);
        int num = showItems.size();
        if (num > 0)
            launcher.workspace.addApps(showItems);
        if (num > 0 || hideItems.size() > 0)
            launcher.allAppsView.refresh();
    }

    @Override
    public final void onItemChanged(AppInfo changedItem)
    {
        launcher.updateApp(changedItem.id, changedItem);
    }

    final Launcher launcher;
}
