/*
 * Removes from one container every item tied to a set of removed packages. A first pass deletes
 * database rows and collects views, and a second pass detaches the collected views. Shortcuts
 * match on their intent's component package, widgets on their provider's package, and CMA widgets
 * on iconPackage. A folder loses only its matching items unless every item matches, in which case
 * the whole folder goes. Collecting views first keeps the index loop over the container's children
 * valid.
 */
package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

final class RemovePackageItemsRunnable
implements Runnable {
    final Workspace workspace;
    final ViewGroup container;
    /**
     * Holds package name strings, compared by plain equals.
     */
    final HashSet packageNames;
    final AppWidgetManager appWidgetManager;
    final CellLayout cellLayout;

    RemovePackageItemsRunnable(Workspace workspace, ViewGroup viewGroup, HashSet hashSet, AppWidgetManager appWidgetManager, CellLayout cellLayout) {
        this.workspace = workspace;
        this.container = viewGroup;
        this.packageNames = hashSet;
        this.appWidgetManager = appWidgetManager;
        this.cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        ArrayList<View> removedViews = new ArrayList<View>();
        removedViews.clear();
        int childCount = this.container.getChildCount();
        // childCount is read once, and no child is removed during this loop, so the indices stay
        // valid.
        for (int i = 0; i < childCount; ++i) {
            View child = this.container.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo)tag;
                Intent intent = shortcutInfo.intent;
                if (intent == null) continue;
                ComponentName componentName = intent.getComponent();
                if (componentName == null) continue;
                // Names in the set are distinct, so a shortcut matches at most one of them and is
                // deleted and collected once.
                for (String packageName : (HashSet<String>)this.packageNames) {
                    if (!packageName.equals(componentName.getPackageName())) continue;
                    LauncherModel.deleteItemFromDatabase(this.workspace.launcher, shortcutInfo);
                    removedViews.add(child);
                }
                continue;
            }
            if (tag instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo)tag;
                // Any FolderInfo is cast to FolderInfo2 to reach its children.
                ArrayList<ShortcutInfo> children = ((FolderInfo2)folderInfo).children;
                int size = children.size();
                ArrayList<ShortcutInfo> removedItems = new ArrayList<ShortcutInfo>();
                // The labelled continue goes to the next folder item as soon as one package
                // matches.
                nextItem : for (int j = 0; j < size; ++j) {
                    ShortcutInfo shortcutInfo = children.get(j);
                    Intent intent = shortcutInfo.intent;
                    if (intent == null) continue;
                    ComponentName componentName = intent.getComponent();
                    if (componentName == null) continue;
                    for (String packageName : (HashSet<String>)this.packageNames) {
                        if (!packageName.equals(componentName.getPackageName())) continue;
                        removedItems.add(shortcutInfo);
                        continue nextItem;
                    }
                }
                // A folder whose items all belong to the removed packages goes as a whole.
                if (removedItems.size() == size) {
                    // Example: with all three of a folder's shortcuts matching, the folder and its
                    // contents are removed; with two matching, only those two go and the folder
                    // stays. An empty folder also meets this test and is removed.
                    removedViews.add(child);
                    Launcher.removeFolder(folderInfo);
                    LauncherModel.deleteFolderContentsFromDatabase(this.workspace.launcher, folderInfo);
                } else {
                    // Partial matches are taken out through the folder's removeItem before each
                    // row is deleted.
                    for (ShortcutInfo shortcutInfo : removedItems) {
                        folderInfo.removeItem(shortcutInfo);
                        LauncherModel.deleteItemFromDatabase(this.workspace.launcher, shortcutInfo);
                    }
                }
            } else if (tag instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo)tag;
                // A widget the manager does not know returns null and is kept.
                AppWidgetProviderInfo providerInfo = this.appWidgetManager.getAppWidgetInfo(widgetInfo.appWidgetId);
                if (providerInfo == null) continue;
                for (String packageName : (HashSet<String>)this.packageNames) {
                    if (!packageName.equals(providerInfo.provider.getPackageName())) continue;
                    LauncherModel.deleteItemFromDatabase(this.workspace.launcher, widgetInfo);
                    removedViews.add(child);
                }
                continue;
            }
            if (!(tag instanceof CmaWidgetInfo)) continue;
            CmaWidgetInfo cmaWidgetInfo = (CmaWidgetInfo)tag;
            if (cmaWidgetInfo.iconPackage != null) {
                for (String packageName : (HashSet<String>)this.packageNames) {
                    if (!packageName.equals(cmaWidgetInfo.iconPackage)) continue;
                    LauncherModel.deleteItemFromDatabase(this.workspace.launcher, cmaWidgetInfo);
                    removedViews.add(child);
                }
                continue;
            }
            // A CmaWidgetInfo without an icon package is deleted and collected whatever the
            // package set holds; an exception during the delete leaves its view uncollected.
            try {
                LauncherModel.deleteItemFromDatabase(this.workspace.launcher, cmaWidgetInfo);
                removedViews.add(child);
            }
            catch (Exception exception) {
            }
        }
        int removedCount = removedViews.size();
        for (int i = 0; i < removedCount; ++i) {
            View view = removedViews.get(i);
            // A drag whose source cell is the view being removed is cancelled before the view
            // leaves the layout.
            if (this.workspace.dragInfo != null && this.workspace.dragInfo.cell == view) {
                this.workspace.dragController.cancelDrag();
            }
            // removeViewInLayout does not request a layout pass, which is why one is requested
            // below.
            this.cellLayout.removeViewInLayout(view);
            if (!(view instanceof DropTarget)) continue;
            this.workspace.dragController.removeDropTarget((DropTarget)view);
        }
        // Layout and redraw are requested only when at least one view was removed.
        if (removedCount > 0) {
            this.container.requestLayout();
            this.container.invalidate();
        }
    }
}
