package com.zenlanor.cma.clauncher;

import java.util.Comparator;

/**
 * Least launched first.
 */
final class AscendingCountComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((AppInfo) obj).launchCount < ((AppInfo) obj2).launchCount ? -1
                : ((AppInfo) obj).launchCount > ((AppInfo) obj2).launchCount ? 1
                : 0;
    }
}
