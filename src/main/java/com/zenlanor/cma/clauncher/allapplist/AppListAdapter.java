/*
 * Shows the filtered apps as a flat list with one row per app, in the sorted order kept by
 * BaseAppAdapter. A row whose item is the first of its letter group also shows a letter header and
 * a divider. Each row view keeps an AppItemHolder, and the AppInfo is set as the tag on the row,
 * its click area and its icon so that hit tests can return it.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.IconCache;

public final class AppListAdapter extends BaseAppAdapter
{
  /**
   * Scratch rectangle shared by every AppItemHolder of this adapter; the first hit test creates
   * it.
   */
  Rect hitRect;

  public AppListAdapter(Context context, IconCache iconCache)
  {
    super(context, iconCache);
    // Letters A to Z sort first and "#" entries sort last, so the letter groups are contiguous in
    // both lists.
    this.sortComparator = new LetterComparator();
  }

  @Override
  public final int getCount()
  {
    return this.filteredItems.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.filteredItems.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    AppSelection selection = (AppSelection)this.filteredItems.get(position);
    Object holder;
    // A new row view gets a holder stored under a fixed tag key, and a recycled view returns it
    // under that same key, so both branches must use one key.
    if (convertView == null)
    {
      holder = new AppItemHolder(this);
      convertView = this.inflater.inflate(2130903059, null);
      ((AppItemHolder)holder).labelText = ((TextView)convertView.findViewById(2131492992));
      ((AppItemHolder)holder).letterText = ((TextView)convertView.findViewById(2131492989));
      ((AppItemHolder)holder).iconView = ((ImageView)convertView.findViewById(2131492991));
      ((AppItemHolder)holder).clickArea = ((ViewGroup)convertView.findViewById(2131492990));
      ((AppItemHolder)holder).dividerView = convertView.findViewById(2131492986);
      ((AppItemHolder)holder).rootView = ((ViewGroup)convertView);
      convertView.setTag(2131492879, holder);
    }
    else
      holder = (AppItemHolder)convertView.getTag(2131492879);
    // The header and divider appear only on the first item of each letter group: for A, A, B they
    // show at positions 0 and 2 and are GONE at position 1.
    if (position == positionOfLetter(((AppSelection)this.filteredItems.get(position)).packageName))
    {
      ((AppItemHolder)holder).letterText.setVisibility(View.VISIBLE);
      ((AppItemHolder)holder).dividerView.setVisibility(View.VISIBLE);
      ((AppItemHolder)holder).letterText.setText(selection.packageName);
    }
    else
    {
      ((AppItemHolder)holder).letterText.setVisibility(View.GONE);
      ((AppItemHolder)holder).dividerView.setVisibility(View.GONE);
    }
    ((AppItemHolder)holder).labelText.setText(selection.app.title);
    ((AppItemHolder)holder).iconView.setImageBitmap(this.iconCache != null ? this.iconCache.getIcon(selection.app.intent) : null);
    ((AppItemHolder)holder).clickArea.setTag(selection.app);
    ((AppItemHolder)holder).iconView.setTag(selection.app);
    ((AppItemHolder)holder).rootView.setTag(selection.app);
    return convertView;
  }

  /**
   * Scans filteredItems from the start and returns the first index whose packageName equals
   * letter, or -1 when no item has it.
   */
  @Override
  public final int positionOfLetter(String letter)
  {
    for (int i = 0; i < getCount(); i++)
    {
      if (((AppSelection)this.filteredItems.get(i)).packageName.equals(letter))
        return i;
    }
    return -1;
  }

  @Override
  protected final void filter(String query)
  {
    super.filter(query);
    // filter replaces the contents of filteredItems, so the list is told to redraw from the new
    // data.
    notifyDataSetChanged();
  }
}
