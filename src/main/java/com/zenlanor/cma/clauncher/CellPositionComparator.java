/*
 * Orders items by screen, then by cellX. cellY is never compared, so two items in the same column
 * of one screen compare equal.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

final class CellPositionComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 1;
        ItemInfo itemInfo = (ItemInfo) obj;
        ItemInfo itemInfo2 = (ItemInfo) obj2;
        // For example, screen 0 against screen 2 returns -1 before any cell is looked at.
        if (itemInfo.screen > itemInfo2.screen) {
            return 1;
        }
        if (itemInfo.screen < itemInfo2.screen) {
            return -1;
        }
        if (itemInfo.cellX > itemInfo2.cellX) {
            return 1;
        }
        if (itemInfo.cellX < itemInfo2.cellX) {
            i = -1;
        } else {
            i = 0;
        }
        return i;
    }
}
