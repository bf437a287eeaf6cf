package com.zenlanor.cma.clauncher;

/**
 * Runs when a rearrange animation ends and starts the hover animation on the chosen cell.
 */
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
    public final void onAnimationEnd() {
        // A single HoverAnimator is created lazily and reused by the paged view.
        if (this.pagedView.hoverAnimator == null) {
            this.pagedView.hoverAnimator = new HoverAnimator(this.pagedView.launcher, null);
        }
        this.pagedView.hoverAnimator.setTargetCell(this.row, this.column);
        this.pagedView.hoverAnimator.setCellLayout(this.cellLayout);
        this.pagedView.hoverAnimator.start();
        this.cellLayout.setHoverAnimator(this.pagedView.hoverAnimator);
        this.cellLayout.startHoverAnimation();
        // Drag state 1 is set only after the hover has started.
        this.pagedView.setDragState(1);
    }
}
