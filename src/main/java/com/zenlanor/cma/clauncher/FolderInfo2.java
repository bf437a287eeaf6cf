package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public final class FolderInfo2 extends FolderInfo {
    public ArrayList<ShortcutInfo> children = new ArrayList();

    public FolderInfo2() {
        this.itemType = 2;
    }

    @Override
    protected final void prepareItem(ItemInfo itemInfo) {
        // Any non-shortcut item is rejected with IllegalArgumentException.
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
        this.children.remove((ShortcutInfo) itemInfo);
    }

    @Override
    protected final int getType() {
        // getType reports the child count here, not an item type.
        return this.children.size();
    }
}
