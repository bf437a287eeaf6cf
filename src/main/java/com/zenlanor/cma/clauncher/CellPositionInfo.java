/*
 * Item record whose constructor sets only the inherited cellX and cellY fields.
 */
package com.zenlanor.cma.clauncher;

public final class CellPositionInfo extends ItemInfo {
    public CellPositionInfo(final int cellX, final int cellY) {
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
