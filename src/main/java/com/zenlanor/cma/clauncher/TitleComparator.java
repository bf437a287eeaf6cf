/*
 * Orders TitledItemInfo objects by title using LauncherModel.collator.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

final class TitleComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    TitledItemInfo left = (TitledItemInfo)o1;
    TitledItemInfo right = (TitledItemInfo)o2;

    // items without a title sort after the other one
    return (left.title != null && right.title != null ? LauncherModel.collator.compare(left.title.toString(), right.title.toString()) : (left.title == null ? 1 : 0) - (right.title == null ? 1 : 0));
  }
}
