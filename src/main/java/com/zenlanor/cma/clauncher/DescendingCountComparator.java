package com.zenlanor.cma.clauncher;

import java.util.Comparator;

/**
 * Most launched first.
 */
final class DescendingCountComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((AppInfo) obj).launchCount < ((AppInfo) obj2).launchCount ? 1
                : ((AppInfo) obj).launchCount > ((AppInfo) obj2).launchCount ? -1
                : 0;
    }
}
