/*
 * Holds the apps of a folder in the app drawer: item and folder type are both 1, and only AppInfo
 * items are accepted. Added and removed items go straight into the items list, which also gives
 * the count. The folder cannot be written to content values, and toUserFolderInfo copies it into a
 * FolderInfo2 of shortcuts.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;

import java.util.ArrayList;

public final class DrawerFolderInfo
        extends FolderInfo {

    public ArrayList<AppInfo> items;

    public DrawerFolderInfo() {
        items = new ArrayList<AppInfo>();
        itemType = 1;
        folderType = 1;
    }

    protected final void prepareItem(ItemInfo iteminfo) {
        // Rejects any item that is not an AppInfo, which makes the casts in bindAddedItem and
        // bindRemovedItem safe to perform.
        if (!(iteminfo instanceof com.zenlanor.cma.clauncher.AppInfo)) {
            throw new IllegalArgumentException("DrawerFolderInfo's item type must be ApplicationInfo");
        } else {
            return;
        }
    }

    protected final void bindAddedItem(ItemInfo iteminfo) {
        items.add((com.zenlanor.cma.clauncher.AppInfo) iteminfo);
    }

    protected final void bindRemovedItem(ItemInfo iteminfo) {
        // Removal uses the item's equals, so the first equal entry is dropped and a missing item
        // is ignored.
        items.remove((com.zenlanor.cma.clauncher.AppInfo) iteminfo);
    }

    final void writeToValues(ContentValues contentvalues) {
        // Always throws, so this folder must never go down the generic save path.
        throw new RuntimeException("DrawerFolderInfo doesn't support the method");
    }

    protected final int getItemCount() {
        return items.size();
    }

    public final FolderInfo2 toUserFolderInfo()
    {
        // The copy keeps title, id and item order, and each AppInfo becomes a new ShortcutInfo; an
        // empty folder yields an empty FolderInfo2.
        FolderInfo2 userfolderinfo = new FolderInfo2();
        userfolderinfo.title = title;
        userfolderinfo.id = id;
        for (int i = 0; i < items.size(); i++) {
            AppInfo appinfo = (AppInfo)items.get(i);
            ShortcutInfo shortcutinfo = new ShortcutInfo(appinfo);
            userfolderinfo.addItem(shortcutinfo);
        }

        return userfolderinfo;
    }
}
