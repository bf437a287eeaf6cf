/*
 * Lays out the filtered apps as rows of up to four cells, grouped by initial letter so that no row
 * mixes letters. filter builds two maps from the sorted filteredItems. rowStarts gives each row's
 * first item index, and letterRows gives the first row of each letter. getCount, getView and
 * positionOfLetter read only these maps, so they reflect the data as of the last filter call. A
 * row is not a single item, so getItem and getItemId return fixed placeholders.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconCache;
import com.zenlanor.cma.support.RecentComponents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupedAppAdapter extends BaseAppAdapter
{
  /**
   * Maps each letter to the row where its group starts; it drives the headers, the dividers and
   * positionOfLetter.
   */
  private HashMap<String, Integer> letterRows;
  /**
   * Maps each row index to the filteredItems index of its first cell; the keys run from 0 to
   * getCount() - 1 without gaps.
   */
  private HashMap<Integer, Integer> rowStarts;

  public GroupedAppAdapter(Context context, IconCache iconCache)
  {
    super(context, iconCache);
    this.sortComparator = new LetterComparator();
    this.letterRows = new HashMap();
    this.rowStarts = new HashMap();
  }

  @Override
  public final int getCount()
  {
    // Stays zero until filter has run, even after items are added.
    return this.rowStarts.keySet().size();
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    AppSelection selection;
    Object holder;
    int rowStart;
    int cellCount;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(2130903058, null);
      holder = new GroupRowHolder(this);
      ((GroupRowHolder)holder).rowView = convertView;
      ((GroupRowHolder)holder).rowContainer = ((GroupRowHolder)holder).rowView.findViewById(2131492988);
      ((GroupRowHolder)holder).headerText = ((TextView)convertView.findViewById(2131492987));
      ((GroupRowHolder)holder).divider = convertView.findViewById(2131492986);
      ViewGroup cellView = (ViewGroup)convertView.findViewById(2131492956);
      ((CellHolder)((GroupRowHolder)holder).cells.get(0)).icon = ((ImageView)cellView.findViewById(2131492984));
      ((CellHolder)((GroupRowHolder)holder).cells.get(0)).label = ((TextView)cellView.findViewById(2131492985));
      ((CellHolder)((GroupRowHolder)holder).cells.get(0)).container = cellView;
      cellView = (ViewGroup)convertView.findViewById(2131492957);
      ((CellHolder)((GroupRowHolder)holder).cells.get(1)).icon = ((ImageView)cellView.findViewById(2131492984));
      ((CellHolder)((GroupRowHolder)holder).cells.get(1)).label = ((TextView)cellView.findViewById(2131492985));
      ((CellHolder)((GroupRowHolder)holder).cells.get(1)).container = cellView;
      cellView = (ViewGroup)convertView.findViewById(2131492958);
      ((CellHolder)((GroupRowHolder)holder).cells.get(2)).icon = ((ImageView)cellView.findViewById(2131492984));
      ((CellHolder)((GroupRowHolder)holder).cells.get(2)).label = ((TextView)cellView.findViewById(2131492985));
      ((CellHolder)((GroupRowHolder)holder).cells.get(2)).container = cellView;
      cellView = (ViewGroup)convertView.findViewById(2131492959);
      ((CellHolder)((GroupRowHolder)holder).cells.get(3)).icon = ((ImageView)cellView.findViewById(2131492984));
      ((CellHolder)((GroupRowHolder)holder).cells.get(3)).label = ((TextView)cellView.findViewById(2131492985));
      ((CellHolder)((GroupRowHolder)holder).cells.get(3)).container = cellView;
      convertView.setTag(2131492879, holder);
    }
    else
      holder = (GroupRowHolder)convertView.getTag(2131492879);
    rowStart = rowStartOf(position);
    selection = (AppSelection)this.filteredItems.get(rowStart);
    // Header rows other than row 0 show the divider; all other rows hide it with INVISIBLE, which
    // keeps its space.
    if ((position != 0) && (this.letterRows.containsValue(Integer.valueOf(position))))
      ((GroupRowHolder)holder).divider.setVisibility(View.VISIBLE);
    else
      ((GroupRowHolder)holder).divider.setVisibility(View.INVISIBLE);
    // containsValue scans every letter entry, so each row drawn costs one pass over letterRows.
    if (this.letterRows.containsValue(Integer.valueOf(position)))
    {
      ((GroupRowHolder)holder).headerText.setVisibility(View.VISIBLE);
      ((GroupRowHolder)holder).headerText.setText(selection.packageName);
    }
    else
      ((GroupRowHolder)holder).headerText.setVisibility(View.GONE);
    rowStart = rowStartOf(position);
    // The cell count is the gap to the next row's start, or what remains for the last row: with
    // row starts 0, 4 and 5 and six items, row 0 gets 4 cells, row 1 gets 1 and row 2 gets 1.
    if (position < -1 + this.rowStarts.keySet().size())
      cellCount = ((Integer)this.rowStarts.get(Integer.valueOf(position + 1))).intValue() - ((Integer)this.rowStarts.get(Integer.valueOf(position))).intValue();
    else
      cellCount = this.filteredItems.size() - ((Integer)this.rowStarts.get(Integer.valueOf(position))).intValue();
    // Unused slots become INVISIBLE, which keeps their space, and GroupRowHolder skips them in hit
    // tests.
    for (int cell = 0; cell < 4; cell++)
    {
      CellHolder cellHolder = ((GroupRowHolder)holder).cells.get(cell);
      if (cell >= cellCount)
        cellHolder.container.setVisibility(View.INVISIBLE);
      else
      {
        cellHolder.container.setVisibility(View.VISIBLE);
        // The tags on icon and container carry the AppInfo that GroupRowHolder.getItemAt hands
        // back.
        selection = (AppSelection)this.filteredItems.get(rowStart + cell);
        cellHolder.label.setText(selection.app.title);
        cellHolder.icon.setImageBitmap(this.iconCache.getIcon(selection.app.intent));
        cellHolder.icon.setTag(selection.app);
        cellHolder.container.setTag(selection.app);
      }
    }
    return convertView;
  }

  @Override
  public final void removeItems(ArrayList<AppInfo> apps)
  {
    // After the base removal, each app's component name is also passed to
    // RecentComponents.removeRecent; the row maps stay as they were until filter runs.
    super.removeItems(apps);
    Iterator iterator = apps.iterator();
    while (iterator.hasNext())
      RecentComponents.removeRecent(((AppInfo)iterator.next()).getComponentName());
  }

  @Override
  protected final void filter(String query)
  {
    super.filter(query);
    // Both maps are rebuilt from scratch on every filter.
    this.letterRows.clear();
    this.rowStarts.clear();
    int totalRows = 0;
    int groupRow = 0;
    int groupStart = 0;
    int groupSize = 0;
    // Starting from an empty string makes the first item open a group; the pending group before it
    // has size 0, so it adds no rows and the first letter maps to row 0.
    String lastLetter = "";
    for (int index = 0; index < this.filteredItems.size(); index++)
    {
      AppSelection selection = (AppSelection)this.filteredItems.get(index);
      // A change of letter closes the previous group, whose rows are recorded from groupRow
      // onward, each starting four items after the last.
      if (!lastLetter.equals(selection.packageName))
      {
        // rows taken by the previous letter group, four apps per row
        int rows = groupSize / 4 + (groupSize % 4 == 0 ? 0 : 1);
        totalRows += rows;
        for (int row = 0; row < rows; row++)
          this.rowStarts.put(Integer.valueOf(groupRow + row), Integer.valueOf(groupStart + row * 4));
        // The new letter's first row is the running total of rows. With five A items and one B, at
        // index 5 the A group of 5 takes 2 rows starting at items 0 and 4, and B maps to row 2.
        this.letterRows.put(selection.packageName, Integer.valueOf(totalRows));
        groupRow = totalRows;
        groupStart = index;
        groupSize = 0;
      }
      lastLetter = selection.packageName;
      groupSize++;
    }
    // The loop never closes the final group, so its rows are added here; in the trace above, B's
    // single item gives row 2 starting at item 5.
    if (this.filteredItems.size() != 0)
    {
      int lastGroupSize = this.filteredItems.size() - groupStart;
      int rows = lastGroupSize / 4 + (lastGroupSize % 4 == 0 ? 0 : 1);
      if (rows == 0)
        rows = 1;
      for (int row = 0; row < rows; row++)
        this.rowStarts.put(Integer.valueOf(groupRow + row), Integer.valueOf(groupStart + row * 4));
    }
    notifyDataSetChanged();
  }

  @Override
  protected final int positionOfLetter(String letter)
  {
    if (this.letterRows.containsKey(letter))
      return ((Integer)this.letterRows.get(letter)).intValue();
    return -1;
  }

  /**
   * Returns 0 for a position with no row, so such a row would be drawn from item 0.
   */
  private int rowStartOf(int position)
  {
    if (!this.rowStarts.containsKey(Integer.valueOf(position)))
      return 0;
    return ((Integer)this.rowStarts.get(Integer.valueOf(position))).intValue();
  }
}
