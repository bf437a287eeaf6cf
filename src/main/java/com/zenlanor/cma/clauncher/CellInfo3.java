/*
 * Holds a view with its grid cell position and span; cellX and cellY start at -1.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class CellInfo3 {
    int spanX;
    int spanY;
    View view;
    int cellX = -1;
    int cellY = -1;

    @Override
    public final String toString() {
        return "Cell[view=" + (view == null ? "null" : view.getClass())
                + ", x=" + cellX + ", y=" + cellY + "]";
    }
}
