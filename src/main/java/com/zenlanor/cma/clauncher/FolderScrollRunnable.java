/*
 * Scrolls the folder's scroll view to its stored offset, then finishes the folder's scroll
 * handling.
 */
package com.zenlanor.cma.clauncher;

final class FolderScrollRunnable
        implements Runnable {

    final Folder folder;

    FolderScrollRunnable(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void run() {
        folder.scrollView.scrollTo(0, folder.scrollOffset);
        Folder.finishScroll(folder);
    }
}
