/*
 * Immutable pair of grid cell coordinates, cellX and cellY, set once at construction.
 */
package com.zenlanor.cma.clauncher;

public final class GridPosition {
    public final int cellX;
    public final int cellY;
    public GridPosition(final int cellX, final int cellY) {
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
