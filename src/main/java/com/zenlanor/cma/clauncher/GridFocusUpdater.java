/*
 * Runs when an animation ends during an icon drag and works out where the dragged icon should go.
 * It maps the drag point to a grid cell in the owner's hoverCell, nudges that cell by one slot
 * according to the sign of the point's offset from the cell centre, and then asks the owner to
 * update the drop target. On the source page it only retargets. On a later page it calls the
 * owner's remove routine, and on an earlier page its drop routine; both then make the current page
 * the new source. All shared state lives in fields of the owner.
 */
package com.zenlanor.cma.clauncher;

final class GridFocusUpdater implements AnimationEndListener {
    final AppsCustomizePagedView owner;

    GridFocusUpdater(AppsCustomizePagedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        this.owner.currentLayout.pointToCellExact((int) this.owner.dragPoint[0], (int) this.owner.dragPoint[1], this.owner.hoverCell);
        float dragViewVisualCenter = this.owner.currentLayout.getOffsetFromCellCenter(this.owner.dragPoint[0]);

        if (this.owner.dragSourcePage == this.owner.currentPage) {
            // isLeft is true when the dragged cell comes later in row-major order than the hovered
            // one, e.g. dragCell (2,1) against hoverCell (3,0) has the higher row, so it is true.
            boolean isLeft = this.owner.dragCell[1] > this.owner.hoverCell[1]
                    || (this.owner.dragCell[1] == this.owner.hoverCell[1] && this.owner.dragCell[0] > this.owner.hoverCell[0]);
            if (isLeft) {
                if (dragViewVisualCenter > 0) {
                    // A positive offset moves the target one slot forward, wrapping from the last
                    // column to column 0 of the next row; in a 4-column grid (3,1) becomes (0,2),
                    // but on the last row it stays put.
                    if (this.owner.hoverCell[0] >= this.owner.cellCountX - 1) {
                        if (this.owner.hoverCell[1] < this.owner.cellCountY - 1) {
                            this.owner.hoverCell[0] = 0;
                            this.owner.hoverCell[1]++;
                        }
                    } else {
                        this.owner.hoverCell[0]++;
                    }
                }
            } else if (dragViewVisualCenter < 0) {
                // A negative offset moves the target one slot back, wrapping from column 0 to the
                // last column of the previous row; at (0,0) nothing changes.
                if (this.owner.hoverCell[0] > 0) {
                    this.owner.hoverCell[0]--;
                } else if (this.owner.hoverCell[1] > 0) {
                    this.owner.hoverCell[1]--;
                    this.owner.hoverCell[0] = this.owner.cellCountX - 1;
                }
            }
            if (this.owner.hoverCell[0] == this.owner.dragCell[0] && this.owner.hoverCell[1] == this.owner.dragCell[1]) {
                // the hovered cell is the dragged one itself: nothing to move
                return;
            }

            // lastTargetCell is updated only on same-page moves; the cross-page branches leave it
            // unchanged.
            this.owner.lastTargetCell[0] = this.owner.hoverCell[0];
            this.owner.lastTargetCell[1] = this.owner.hoverCell[1];

            this.owner.updateDragTarget(this.owner.dragCell, this.owner.hoverCell);
        } else if (this.owner.currentPage > this.owner.dragSourcePage) {
            if (dragViewVisualCenter > 0) {
                if (this.owner.hoverCell[0] >= this.owner.cellCountX - 1) {
                    if (this.owner.hoverCell[1] < this.owner.cellCountY - 1) {
                        this.owner.hoverCell[0] = 0;
                        this.owner.hoverCell[1]++;
                    }
                } else {
                    this.owner.hoverCell[0]++;
                }
            }
            // dragSourcePage is reassigned after this call, so the call still receives the old
            // source page; later callbacks then treat the current page as the source.
            AppsCustomizePagedView.invokeRemoveIconAt(this.owner, this.owner.currentPage, this.owner.dragSourcePage, this.owner.dragCell, false);
            this.owner.dragSourcePage = this.owner.currentPage;
            this.owner.updateDragTarget(this.owner.dragCell, this.owner.hoverCell);
        } else {
            if (dragViewVisualCenter < 0) {
                // On an earlier page, a negative offset at the grid's very last cell returns
                // early, so there is no drop, no source-page change and setDragState is skipped.
                if (this.owner.hoverCell[0] == this.owner.cellCountX - 1 && this.owner.hoverCell[1] == this.owner.cellCountY - 1) {
                    return;
                }
                if (this.owner.hoverCell[0] > 0) {
                    this.owner.hoverCell[0]--;
                } else if (this.owner.hoverCell[1] > 0) {
                    this.owner.hoverCell[1]--;
                    this.owner.hoverCell[0] = this.owner.cellCountX - 1;
                }
            }
            AppsCustomizePagedView.invokeDropIconAt(this.owner, this.owner.currentPage, this.owner.dragSourcePage, this.owner.dragCell);
            this.owner.dragSourcePage = this.owner.currentPage;
            this.owner.updateDragTarget(this.owner.dragCell, this.owner.hoverCell);
        }

        // Reached on every path except the two early returns.
        this.owner.setDragState(3);
    }
}
