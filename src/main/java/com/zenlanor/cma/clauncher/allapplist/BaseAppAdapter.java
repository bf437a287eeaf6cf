/*
 * Keeps the master list of app selections and the filtered subset that subclasses display.
 * addItems wraps each AppInfo in an AppSelection whose packageName holds an uppercase initial or
 * "#". Both addItems and removeItems re-sort allItems with the subclass comparator. filter then
 * copies the matching entries into filteredItems in that sorted order.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public abstract class BaseAppAdapter extends BaseAdapter
{
  ArrayList<AppSelection> allItems;
  ArrayList<AppSelection> filteredItems = new ArrayList();
  LayoutInflater inflater;
  IconCache iconCache;
  /**
   * Subclass constructors set this; addItems and removeItems sort with it.
   */
  Comparator<AppSelection> sortComparator;

  public BaseAppAdapter(Context context, IconCache iconCache)
  {
    this.allItems = new ArrayList();
    this.inflater = LayoutInflater.from(context);
    this.iconCache = iconCache;
  }

  /**
   * For each app, removes only the first equal entry and then re-sorts; filteredItems changes only
   * the next time filter runs.
   */
  public void removeItems(ArrayList<AppInfo> apps)
  {
    for (int i = 0; ; i++)
    {
      if (i >= apps.size())
      {
        Collections.sort(this.allItems, this.sortComparator);
        return;
      }
      for (int j = 0; j < this.allItems.size(); j++)
        if (((AppSelection)this.allItems.get(j)).app.equals(apps.get(i)))
        {
          this.allItems.remove(j);
          break;
        }
    }
  }

  public final void addItems(ArrayList<AppInfo> apps)
  {
    for (int i = 0; ; i++)
    {
      if (i >= apps.size())
      {
        Collections.sort(this.allItems, this.sortComparator);
        return;
      }
      String title = ((AppInfo)apps.get(i)).title.toString();
      AppSelection selection = new AppSelection();
      selection.app = ((AppInfo)apps.get(i));
      // An initial that is not one letter A to Z after uppercasing puts the app under "#".
      String initial = PinyinHelper.getInitial(title);
      if (initial.toUpperCase(Locale.getDefault()).matches("[A-Z]"))
        selection.packageName = initial.toUpperCase(Locale.getDefault());
      else
        selection.packageName = "#";
      this.allItems.add(selection);
    }
  }

  protected void filter(String query)
  {
    this.filteredItems.clear();
    int i = 0;
    while (true)
    {
      if (i >= this.allItems.size())
        return;
      AppSelection selection = (AppSelection)this.allItems.get(i);
      String title = selection.app.title.toString();
      // Keeps an entry when the query is empty, when the title contains the query ignoring case,
      // or when the title's PinyinHelper initial starts with the query ignoring case.
      if ((TextUtils.isEmpty(query)) || (title.toLowerCase().indexOf(query.toLowerCase()) != -1) || (PinyinHelper.getInitial(title).toUpperCase().startsWith(query.toString().toUpperCase())))
        this.filteredItems.add(selection);
      i++;
    }
  }

  protected abstract int positionOfLetter(String letter);
}
