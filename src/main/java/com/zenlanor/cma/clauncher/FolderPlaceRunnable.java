package com.zenlanor.cma.clauncher;

/**
 * Unlocks workspace scrolling before placing at the cell stored in params.
 */
final class FolderPlaceRunnable
        implements Runnable {

    final Folder folder;

    final com.zenlanor.cma.clauncher.CellLayout.LayoutParams params;

    FolderPlaceRunnable(Folder folder1, com.zenlanor.cma.clauncher.CellLayout.LayoutParams layoutparams) {
        super();
        folder = folder1;
        params = layoutparams;
    }

    public final void run() {
        folder.launcher.workspace.unlockScroll();
        Folder.placeAt(folder, params.cellX, params.cellY);
    }
}
