/*
 * Deferred clean-up after a folder drag in the apps paged view. It cancels any pending hover and
 * removes the folder icon while the cell layout still holds items. It then removes the dragged
 * icon, recalculates positions, flushes changes, resets the drag state and refreshes.
 */
package com.zenlanor.cma.clauncher;

final class RemoveFolderRunnable implements Runnable {

    final AppsCustomizePagedView pagedView;
    final PagedViewCellLayout cellLayout;
    final FolderIcon folderIcon;

    RemoveFolderRunnable(final AppsCustomizePagedView pagedView, final PagedViewCellLayout cellLayout, final FolderIcon folderIcon) {
        this.pagedView = pagedView;
        this.cellLayout = cellLayout;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void run() {
        this.pagedView.cancelPendingHover();
        if (this.cellLayout.getItemCount() != 0) {
            this.cellLayout.removeView(this.folderIcon);
        }
        // The last page index, the source page and the drag cell are passed to the removal; true
        // is the last argument.
        AppsCustomizePagedView.invokeRemoveIconAt(this.pagedView, this.pagedView.getChildCount() - 1,
                this.pagedView.dragSourcePage, this.pagedView.dragCell, true);
        this.pagedView.recalculateItemPositions();
        this.pagedView.flushPendingChanges();
        AppsCustomizePagedView.clearFolderPreviewActive(this.pagedView);
        // The source page is reset to -1 only after the removal call above has read it.
        this.pagedView.dragSourcePage = -1;
        this.pagedView.resetDragPosition();
        this.pagedView.onDelayedRefresh();
    }
}
