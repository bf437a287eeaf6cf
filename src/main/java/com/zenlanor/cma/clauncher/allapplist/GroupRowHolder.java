/*
 * Holds one grouped row's header, divider and four CellHolders, and maps a point to the visible
 * cell under it. A hit returns that cell's icon view twice, the container's AppInfo tag and zero;
 * a miss returns null.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

final class GroupRowHolder
  implements CheckItemPosition
{
  ArrayList<CellHolder> cells;
  View divider;
  TextView headerText;
  Rect hitRect;
  final GroupedAppAdapter owner;
  View rowContainer;
  View rowView;

  public GroupRowHolder(GroupedAppAdapter adapter)
  {
    this.owner = adapter;
    this.cells = new ArrayList();
    for (int i = 0; i < 4; i++)
      this.cells.add(new CellHolder(this));
  }

  @Override
  public final Object[] getItemAt(int x, int y)
  {
    if (this.hitRect == null)
      this.hitRect = new Rect();
    // y is moved into the inner container's coordinates by subtracting both the row top and the
    // container top; x is used unchanged.
    y = y - this.rowView.getTop() - this.rowContainer.getTop();
    for (int i = -1 + this.cells.size(); i >= 0; i--)
    {
      View cellView = ((CellHolder)this.cells.get(i)).container;
      // Cells made INVISIBLE for unfilled slots are skipped, so their old tags are never returned.
      if (cellView.getVisibility() == 0)
      {
        cellView.getHitRect(this.hitRect);
        if (this.hitRect.contains(x, y))
          return new Object[] { ((CellHolder)this.cells.get(i)).icon, ((CellHolder)this.cells.get(i)).icon, cellView.getTag(), Integer.valueOf(0) };
      }
    }
    return null;
  }
}
