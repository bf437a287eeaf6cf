/*
 * After a layout animation, it reorders the folder's items from the drag origin cell to the target
 * cell.
 */
package com.zenlanor.cma.clauncher;

final class FolderLayoutCallback
        implements AnimationEndListener {

    final Folder folder;

    FolderLayoutCallback(Folder folder1) {
        super();
        folder = folder1;
    }

    public final void onComplete() {
        Folder.reorderItems(folder, folder.dragOriginCell, folder.targetCell);
    }
}
