package com.zenlanor.cma.clauncher;

import java.util.Comparator;

/**
 * Ascending by order; written with comparisons, not subtraction, so no int overflow.
 */
final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((TitledItemInfo) obj).order < ((TitledItemInfo) obj2).order ? -1
                : ((TitledItemInfo) obj).order > ((TitledItemInfo) obj2).order ? 1
                : 0;
    }
}
