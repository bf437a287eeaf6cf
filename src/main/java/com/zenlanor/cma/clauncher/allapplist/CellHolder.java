/*
 * Holds the container, icon and label views of one of the four cells in a grouped row, plus the
 * row holder that owns it.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class CellHolder
{
  public ViewGroup container;
  public ImageView icon;
  public TextView label;
  final GroupRowHolder owner;

  CellHolder(GroupRowHolder rowHolder)
  {
    this.owner = rowHolder;
  }
}
