/*
 * Runnable that first applies the owner's pending changes and then calls the owner's wobble
 * routine with the folder icon's grid cell, taken from its info's cellX and cellY.
 */
package com.zenlanor.cma.clauncher;

final class FolderOpenRunnable2 implements Runnable {
    final AppsCustomizePagedView owner;
    final FolderIcon folderIcon;

    FolderOpenRunnable2(AppsCustomizePagedView owner, FolderIcon folderIcon) {
        this.owner = owner;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void run() {
        this.owner.flushPendingChanges();
        AppsCustomizePagedView.wobbleOtherIcons(this.owner, this.folderIcon.info.cellX, this.folderIcon.info.cellY);
    }
}
