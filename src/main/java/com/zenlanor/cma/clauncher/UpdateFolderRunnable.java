/*
 * When run, calls wobbleOtherIcons on the paged view with the cell coordinates taken from the
 * folder icon's info.
 */
package com.zenlanor.cma.clauncher;

final class UpdateFolderRunnable implements Runnable {
    final AppsCustomizePagedView view;
    final FolderIcon icon;

    UpdateFolderRunnable(AppsCustomizePagedView pagedView, FolderIcon folderIcon) {
        this.view = pagedView;
        this.icon = folderIcon;
    }

    @Override
    public final void run() {
        AppsCustomizePagedView.wobbleOtherIcons(this.view, this.icon.info.cellX, this.icon.info.cellY);
    }
}
