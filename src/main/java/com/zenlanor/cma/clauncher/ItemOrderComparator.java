package com.zenlanor.cma.clauncher;

import java.util.Comparator;

/**
 * Ascending by rank; written with comparisons, not subtraction, so no int overflow.
 */
final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((TitledItemInfo) obj).rank < ((TitledItemInfo) obj2).rank ? -1
                : ((TitledItemInfo) obj).rank > ((TitledItemInfo) obj2).rank ? 1
                : 0;
    }
}
