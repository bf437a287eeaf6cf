/*
 * Orders selections by their packageName letter with String.compareTo and places "#" entries after
 * the letters.
 */
package com.zenlanor.cma.clauncher.allapplist;

import java.util.Comparator;

public final class LetterComparator
  implements Comparator<AppSelection>
{
  @Override
  public final int compare(AppSelection first, AppSelection second)
  {
    if (second.packageName.equals("#"))
      return -1;
    if (first.packageName.equals("#"))
      return 1;
    return first.packageName.compareTo(second.packageName);
  }
}
