package com.zenlanor.cma.clauncher;

/**
 * The cell and span an item takes in one arrangement of a {@link CellLayout} that a reorder is
 * trying out.
 */
final class CellPosition {
    /**
     * The layout never changes after construction; only the cell and span are rewritten as the
     * reorder tries arrangements.
     */
    final CellLayout cellLayout;
    int x;
    int y;
    int spanX;
    int spanY;

    CellPosition(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    CellPosition(CellLayout cellLayout, int x, int y, int spanX, int spanY) {
        this.cellLayout = cellLayout;
        this.x = x;
        this.y = y;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    /** Writes this position into the other one. */
    final void copy(CellPosition other) {
        // Only the cell and span are copied; other keeps its own cellLayout.
        other.x = x;
        other.y = y;
        other.spanX = spanX;
        other.spanY = spanY;
    }

    @Override
    public final String toString() {
        return "(" + x + ", " + y + ": " + spanX + ", " + spanY + ")";
    }
}
