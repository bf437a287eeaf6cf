/*
 * Orders AppInfo objects by title using LauncherModel.collator, treating a null title as an empty
 * string and breaking ties with sortKey.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

final class AppNameComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    AppInfo a = (AppInfo)o1;
    AppInfo b = (AppInfo)o2;
    String label1 = a.title == null ? "" : a.title.toString();
    String label2 = b.title == null ? "" : b.title.toString();
    int compareResult = LauncherModel.collator.compare(label1, label2);
    // Example: two apps both titled "Mail" compare equal by collator, so their sortKey values
    // decide.
    return compareResult == 0 ? a.sortKey.compareTo(b.sortKey) : compareResult;
  }
}
