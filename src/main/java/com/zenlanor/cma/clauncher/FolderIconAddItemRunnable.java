/*
 * Adds the given shortcut to the folder icon when run, so the add can be posted.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconAddItemRunnable
        implements Runnable {

    final ShortcutInfo item;

    final FolderIcon icon;

    FolderIconAddItemRunnable(FolderIcon foldericon, ShortcutInfo shortcutinfo) {
        super();
        icon = foldericon;
        item = shortcutinfo;
    }

    public final void run() {
        icon.addItem(item);
    }
}
