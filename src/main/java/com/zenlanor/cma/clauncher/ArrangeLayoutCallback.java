/*
 * Runs when a rearrange animation ends and opens a folder preview at the given row and column of a
 * paged cell layout. It then puts the paged view into drag state 1.
 */
package com.zenlanor.cma.clauncher;

final class ArrangeLayoutCallback implements AnimationEndListener {

    final AppsCustomizePagedView pagedView;

    public ArrangeLayoutCallback(final AppsCustomizePagedView pagedView, final PagedViewCellLayout cellLayout, final int row, final int column) {
        this.pagedView = pagedView;
        this.cellLayout = cellLayout;
        this.row = row;
        this.column = column;
    }

    PagedViewCellLayout cellLayout;

    int      row;

    int      column;

    @Override
    public final void onComplete() {
        // A single preview animator is created lazily and reused by the paged view.
        if (this.pagedView.hoverAnimator == null) {
            this.pagedView.hoverAnimator = new FolderPreviewAnimator(this.pagedView.launcher, null);
        }
        // The offset and parent are set before animateOpen, since the one shared animator may last
        // have served another cell.
        this.pagedView.hoverAnimator.setOffset(this.row, this.column);
        this.pagedView.hoverAnimator.setParent(this.cellLayout);
        this.pagedView.hoverAnimator.animateOpen();
        // The cell layout is handed the same animator so it can show the preview it is opening.
        this.cellLayout.showFolderPreview(this.pagedView.hoverAnimator);
        this.pagedView.setDragState(1);
    }
}
