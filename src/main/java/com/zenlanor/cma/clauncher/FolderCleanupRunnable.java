package com.zenlanor.cma.clauncher;

/**
 * Saves the cells of the folder's items when posted, after a drag.
 */
final class FolderCleanupRunnable
        implements Runnable {

    final Folder folder;

    FolderCleanupRunnable(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void run() {
        Folder.saveItemPositions(folder);
    }
}
