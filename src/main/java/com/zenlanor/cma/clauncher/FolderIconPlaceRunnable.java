package com.zenlanor.cma.clauncher;

/**
 * Places the item at index, then clears the pending-drop and preview-drag flags.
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
        icon.placeItem(item, index);
        icon.dropPending = false;
        icon.isDraggingPreview = false;
    }
}
