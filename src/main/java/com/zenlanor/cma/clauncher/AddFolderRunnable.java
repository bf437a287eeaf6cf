/*
 * Deferred task that opens the given folder icon's folder through the launcher held by the apps
 * paged view, so the opening can be posted to run later.
 */
package com.zenlanor.cma.clauncher;

final class AddFolderRunnable implements Runnable {

    final AppsCustomizePagedView pagedView;
    final FolderIcon folderIcon;

    AddFolderRunnable(final AppsCustomizePagedView pagedView, final FolderIcon folderIcon) {
        this.pagedView = pagedView;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void run() {
        this.pagedView.launcher.openFolder(this.folderIcon);
    }
}
