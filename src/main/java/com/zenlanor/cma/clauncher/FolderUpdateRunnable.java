/*
 * Shows the folder's app-selection list when run.
 */
package com.zenlanor.cma.clauncher;

final class FolderUpdateRunnable
        implements Runnable {

    final Folder folder;

    FolderUpdateRunnable(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void run() {
        folder.showSelectAppList();
    }
}
