package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Puts a drawer that was just filled from the package manager in order: its folders first, in
 * their order, then the apps in the chosen sort order (by title when none was chosen).
 */
final class AppArranger {

    /**
     * The drawer's grid does not change the order; the pages fill from it as they are laid out.
     */
    AppArranger(Launcher launcher, int cellCountX, int cellCountY) {
    }

    /**
     * Reorders the list in place; true when the order changed.
     */
    final boolean arrange(ArrayList<TitledItemInfo> items) {
        ArrayList<TitledItemInfo> folders = new ArrayList<TitledItemInfo>();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (TitledItemInfo item : items) {
            // Anything that is not an AppInfo counts as a folder.
            if (item instanceof AppInfo) {
                apps.add((AppInfo) item);
            } else {
                folders.add(item);
            }
        }
        // Folders keep LauncherModel's item order and always come before the apps.
        Collections.sort(folders, LauncherModel.ITEM_COMPARATOR);
        String sortMode = AppPreferences.getInstance().getAllAppSort();
        Comparator<AppInfo> order = AppSortHelper.getSortComparator(sortMode);
        Collections.sort(apps, order);
        ArrayList<TitledItemInfo> arranged = new ArrayList<TitledItemInfo>(items.size());
        arranged.addAll(folders);
        arranged.addAll(apps);
        // List equals compares element by element, so an unchanged order returns false and leaves
        // the list untouched.
        if (arranged.equals(items)) {
            return false;
        }
        // Reordered in place, so the caller's reference sees the new order.
        items.clear();
        items.addAll(arranged);
        return true;
    }
}
