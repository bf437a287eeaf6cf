/*
 * When the folder animation is done, it ends title editing and marks the folder dirty for 400 ms.
 */
package com.zenlanor.cma.clauncher;

final class FolderOpenCallback
        implements FolderAnimationListener {

    final Folder folder;

    FolderOpenCallback(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void onFolderAnimationDone() {
        folder.doneEditingTitle();
        folder.isDirty = true;
        folder.postDelayed(new FolderOpenFlagResetRunnable(this), 400L);
    }
}
