/*
 * Compares firstInstallTime with < and > rather than subtraction. For times 5 and 9 the result is
 * -1, and equal times give 0.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

/**
 * Earliest installed first (the drawer's install-time order).
 */
final class AscendingCountComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((AppInfo) obj).firstInstallTime < ((AppInfo) obj2).firstInstallTime ? -1
                : ((AppInfo) obj).firstInstallTime > ((AppInfo) obj2).firstInstallTime ? 1
                : 0;
    }
}
