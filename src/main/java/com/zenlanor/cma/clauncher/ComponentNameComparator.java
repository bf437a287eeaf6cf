/*
 * Orders AppInfo items by ComponentName.compareTo, which compares package names first and class
 * names second.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

final class ComponentNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((AppInfo) obj).componentName.compareTo(
                ((AppInfo) obj2).componentName);
    }
}
