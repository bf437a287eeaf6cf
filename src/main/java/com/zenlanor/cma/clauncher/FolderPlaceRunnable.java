package com.zenlanor.cma.clauncher;

/**
 * Lets the drawer take clicks again, then animates the folder's items except the one placed at the
 * cell stored in params.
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
        folder.launcher.mAppsCustomizeContent.setClickEnabledAfter(0);
        Folder.animateOtherItems(folder, params.cellX, params.cellY);
    }
}
