/*
 * Deferred step after a drop in the apps paged view. It flushes app changes, then pending changes,
 * then runs the delayed refresh, and wobbles nearby icons when the drop was not animated.
 */
package com.zenlanor.cma.clauncher;

final class ApplyCellRunnable implements Runnable {

    final AppsCustomizePagedView pagedView;
    final DragObject item;
    final boolean animate;
    final PagedViewCellLayout.LayoutParams layoutParams;

    ApplyCellRunnable(final AppsCustomizePagedView pagedView, final DragObject item,
            final boolean animate, final PagedViewCellLayout.LayoutParams layoutParams) {
        this.pagedView = pagedView;
        this.item = item;
        this.animate = animate;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        this.pagedView.flushAppChanges();
        if (this.item.dragSource instanceof Folder) {
            // When the drag came from a folder that is now empty, pending changes are flushed only
            // once the paged view reports a folder was created; any other source always flushes.
            boolean create = ((Folder) this.item.dragSource).getItemCount() == 0;
            if (!create || this.pagedView.folderCreated) {
                this.pagedView.flushPendingChanges();
            }
        } else {
            this.pagedView.flushPendingChanges();
        }
        this.pagedView.onDelayedRefresh();
        if (!this.animate) {
            // The wobble is centred on the drop's cellX and cellY from the layout params.
            AppsCustomizePagedView.wobbleOtherIcons(this.pagedView, this.layoutParams.cellX, this.layoutParams.cellY);
        }
    }
}
