package com.zenlanor.cma.clauncher;

/**
 * Places the item at index, then clears the placing and adding flags.
 */
final class FolderIconPlaceRunnable
        implements Runnable {

    final FolderIcon icon;

    final ItemInfo item;

    final int index;

    FolderIconPlaceRunnable(FolderIcon foldericon, ItemInfo iteminfo, int i) {
        super();
        icon = foldericon;
        item = iteminfo;
        index = i;
    }

    public final void run() {
        FolderIcon.placeItemAt(icon, item, index);
        icon.placing = false;
        icon.adding = false;
    }
}
