/*
 * Clears the dirty flag that FolderOpenCallback set, 400 ms after it was set.
 */
package com.zenlanor.cma.clauncher;

final class FolderOpenFlagResetRunnable
        implements Runnable {

    final FolderOpenCallback parent;

    FolderOpenFlagResetRunnable(FolderOpenCallback folderopencallback) {
        super();
        parent = folderopencallback;
    }

    public final void run() {
        parent.folder.isDirty = false;
    }
}
