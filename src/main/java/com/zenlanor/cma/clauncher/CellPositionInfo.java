package com.zenlanor.cma.clauncher;

/**
 * Item info that only records a cell position.
 */
public final class CellInfo2 extends ItemInfo {
    public CellInfo2(final int cellX, final int cellY) {
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
