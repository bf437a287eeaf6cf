/*
 * Folder of item type 2 that keeps its contents as a list of ShortcutInfo. The overridden hooks
 * add to and remove from children, and prepareItem rejects anything that isn't a ShortcutInfo.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;

import java.util.ArrayList;

public final class FolderInfo2 extends FolderInfo {
    /**
     * Keeps insertion order, and the add hook does not check for duplicates.
     */
    public ArrayList<ShortcutInfo> children = new ArrayList();

    /** The folder came from the drawer and its children are stored once the folder has a row. */
    public boolean pendingItemsSave;

    public FolderInfo2() {
        this.itemType = 2;
    }

    @Override
    protected final void prepareItem(ItemInfo itemInfo) {
        if (!(itemInfo instanceof ShortcutInfo)) {
            throw new IllegalArgumentException("WorkspaceFolderInfo's item type must be ShortcutInfo");
        }
    }

    @Override
    protected final void bindAddedItem(ItemInfo itemInfo) {
        this.children.add((ShortcutInfo)itemInfo);
    }

    @Override
    protected final void bindRemovedItem(ItemInfo itemInfo) {
        // Removes only the first equal entry; an item not in the list is ignored.
        this.children.remove((ShortcutInfo) itemInfo);
    }

    @Override
    protected final int getItemCount() {
        return this.children.size();
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        // Adds the category key under folder_type after the base class has written its columns.
        values.put("folder_type", categoryKey);
    }
}
