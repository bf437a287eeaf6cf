package com.zenlanor.cma;

import android.widget.FrameLayout;

/**
 * Holds a header of a HeaderGridView; it measures as wide as the grid's row, not as one cell.
 */
final class HeaderRowFrame extends FrameLayout {
    private final HeaderGridView grid;

    HeaderRowFrame(HeaderGridView grid) {
        super(grid.getContext());
        this.grid = grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = grid.getRowWidth();
        // Before the grid has a width, the cell's own spec is kept.
        if (width > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
