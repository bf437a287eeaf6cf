/*
 * Chooses the comparator for a stored sort mode and gives freshly added apps drawer ranks that fit
 * that mode. It loads the stored apps from ItemDatabase, renumbers their rank fields in memory and
 * writes the whole list back through ItemDatabase.updateItems. The caller's outItems list receives
 * the new apps and ends up ordered by title, not by rank.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;

import com.zenlanor.cma.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Maps sort mode names to comparators and assigns ranks to newly added apps.
 */
public final class AppSortHelper {

  /**
   * The array positions are the indexes that indexOfSortMode returns.
   */
  public static final String[] SORT_MODES = {"sort_by_alphabet", "sort_by_install_before",
      "sort_by_install_after"};
  private Context context;
  
  private AppSortHelper(Context context) {
    this.context = context;
  }
  
  /**
   * Each call builds a new helper; no instance is shared.
   */
  public static AppSortHelper getInstance(Context context) {
    return new AppSortHelper(context);
  }

  public static Comparator<AppInfo> getSortComparator(String sortMode) {
    // A null or unknown mode falls through to the name comparator.
    Comparator<AppInfo> comparator = LauncherModel.APP_NAME_COMPARATOR;
    if ("sort_by_alphabet".equals(sortMode)) {
      comparator = LauncherModel.APP_NAME_COMPARATOR;
    } else if ("sort_by_install_before".equals(sortMode)) {
      comparator = LauncherModel.installBeforeComparator;
    } else if ("sort_by_install_after".equals(sortMode)) {
      comparator = LauncherModel.installAfterComparator;
    }
    
    return comparator;
  }

  /**
   * 插入应用,主要是为满足不同排序模式
   */
  public static void insertAppsSorted(Context context, ArrayList<AppInfo> apps,
      ArrayList<TitledItemInfo> outItems) {
    // A null or empty list of apps changes nothing.
    if (apps != null && apps.size() != 0) {
      // 排序方式
      final String sortStyle = AppPreferences.getInstance().getAllAppSort();
      // With no stored mode or install-after, new apps are appended and ranks stay as
      // they are.
      if ((sortStyle == null) || "sort_by_install_after".equals(sortStyle)) {
        if (outItems != null) {
          outItems.addAll(apps);
        }
      } else if ("sort_by_install_before".equals(sortStyle)) {// 按最新排序时，新应用排在最前面，从第一个应用的index开始依次递增
        ArrayList<AppInfo> allapps = ItemDatabase.loadApps();
        // Ranks restart from the first loaded app's rank, or from one past maxFolderIndex when
        // nothing is stored. Example: stored A=3 and B=4 with new app N give N=3, A=4, B=5.
        int sortIndex = allapps.size() > 0 ? allapps.get(0).rank : ItemDatabase.maxFolderIndex() + 1;
        if (outItems != null) {
          outItems.addAll(apps);
        }

        // New apps already among the stored ones are removed first, so each appears only once, at
        // the front.
        allapps.removeAll(apps);
        allapps.addAll(0, apps);
        ArrayList<TitledItemInfo> list = new ArrayList<TitledItemInfo>(allapps.size());
        for (int i = 0; i < allapps.size(); i++) {
          AppInfo ainfo = allapps.get(i);
          ainfo.rank = sortIndex + i;
          list.add(ainfo);
        }
        ItemDatabase.updateItems(context, list);

        if (outItems != null) {
          Collections.sort(outItems, LauncherModel.titleComparator);
        }

      } else if ("sort_by_alphabet".equals(sortStyle)) {// 如果是按字符顺序排序，找到插入位置，并修改rank
        ArrayList<AppInfo> allapps = ItemDatabase.loadApps();
        for (int i = 0; i < apps.size(); i++) {
          AppInfo ai = apps.get(i);
          if (outItems != null) {
            outItems.add(ai);
          }
          String name = ai.title == null ? "" : ai.title.toString();
          // The new app is already stored, so it is taken out before its place is looked for.
          allapps.remove(ai);
          int insertIndex = allapps.size();
          boolean sortIndexUpdated = false;
          // Before the slot is found, a stored app with a null title has its rank raised by one,
          // and a titled app that sorts before the new one keeps its rank. After the slot is
          // found, every later app moves up by one. Example: Apple=1, Cherry=2, Date=3 and new
          // Banana give Banana=2 at index 1, Cherry=3, Date=4.
          for (int j = 0; j < allapps.size(); j++) {
            AppInfo curApp = allapps.get(j);
            if (!sortIndexUpdated && curApp.title != null) {
              String curTitle = curApp.title == null ? "" : curApp.title.toString();
              int sortRet = LauncherModel.compareLabels(name, curTitle);
              // The slot is taken when LauncherModel.compareLabels returns zero or less.
              if (sortRet <= 0) {
                insertIndex = j;
                ai.rank = curApp.rank;
                curApp.rank = ai.rank + 1;
                sortIndexUpdated = true;
              }
            } else {
              curApp.rank = curApp.rank + 1;
            }
          }
          // The end of the list is used when no stored title sorts after the new app.
          if (!sortIndexUpdated) {
            ai.rank = allapps.isEmpty() ? ItemDatabase.maxFolderIndex() + 1
                : allapps.get(allapps.size() - 1).rank + 1;
          }
          // The app goes back into allapps, so the next new app is placed relative to this one.
          allapps.add(insertIndex, ai);
        }
        ArrayList<TitledItemInfo> list = new ArrayList<TitledItemInfo>(allapps.size());
        for (int i = 0; i < allapps.size(); i++) {
          list.add(allapps.get(i));
        }
        // Every stored app is written back, not only the ones that moved.
        ItemDatabase.updateItems(context, list);
        
        if (outItems != null) {
          Collections.sort(outItems, LauncherModel.titleComparator);
        }
      }
    }
  }

  public static int indexOfSortMode(String mode) {
    for (int i = 0; i < SORT_MODES.length; i++) {
      if (SORT_MODES[i].equals(mode)) {
        return i;
      }
    }
    // Also returned for null, since no mode equals it.
    return -1;
  }
}
