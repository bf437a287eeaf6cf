/*
 * Orders AppInfo items so hidden apps sort before visible ones, and two items with the same flag
 * compare equal. For example, hidden against visible gives 1 > 0, so the result is -1.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

final class AppFlagComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 1;
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        int i2 = appInfo.isHidden ? 1 : 0;
        if (!appInfo2.isHidden) {
            i = 0;
        }
        if (i2 > i) {
            return -1;
        }
        return i2 < i ? 1 : 0;
    }
}
