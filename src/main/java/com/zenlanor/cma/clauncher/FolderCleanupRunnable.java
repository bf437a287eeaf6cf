package com.zenlanor.cma.clauncher;

/**
 * Runs Folder.cleanupDrag on the folder when posted.
 */
final class FolderCleanupRunnable
        implements Runnable {

    final Folder folder;

    FolderCleanupRunnable(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void run() {
        Folder.cleanupDrag(folder);
    }
}
