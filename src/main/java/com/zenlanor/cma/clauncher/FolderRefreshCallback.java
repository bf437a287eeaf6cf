/*
 * When an animation completes, it resets the folder's drag state.
 */
package com.zenlanor.cma.clauncher;

final class FolderRefreshCallback
        implements AnimationEndListener {

    final Folder folder;

    FolderRefreshCallback(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void onComplete() {
        folder.resetDragState();
    }
}
