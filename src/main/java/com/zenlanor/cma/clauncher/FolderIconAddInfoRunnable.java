/*
 * Adds the given item to the folder icon when run, so the add can be posted.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconAddInfoRunnable
        implements Runnable {

    final TitledItemInfo info;

    final FolderIcon icon;

    FolderIconAddInfoRunnable(FolderIcon foldericon, TitledItemInfo titleditemman) {
        super();
        icon = foldericon;
        info = titleditemman;
    }

    public final void run() {
        icon.addItem(info);
    }
}
