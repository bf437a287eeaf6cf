/*
 * Describes one cell: its grid position, span, id, page index and view. The position is -1 until
 * it is set.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class CellInfo {

    int cellX;
    int cellY;
    int spanX;
    int spanY;
    int cellId;
    /** Index of the page the cell belongs to. */
    int screen;
    View cell;

    CellInfo() {
        this.cellX = -1;
        this.cellY = -1;
    }

    @Override
    public final String toString() {
        // Prints the view's class rather than the view itself, and "null" when there is no view.
        return "Cell[view=" + ((this.cell == null) ? "null" : this.cell.getClass()) + ", x=" + this.cellX + ", y=" + this.cellY + "]";
    }
}
