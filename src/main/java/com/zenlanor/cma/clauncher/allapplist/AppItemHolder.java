/*
 * Holds the views of one row in the flat app list and answers hit tests for it. A point inside the
 * row's click area yields the icon view twice, the icon's tag (the AppInfo that
 * AppListAdapter.getView sets) and zero; any other point yields null.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder
  implements CheckItemPosition
{
  ViewGroup clickArea;
  View dividerView;
  TextView labelText;
  TextView letterText;
  ImageView iconView;
  final AppListAdapter owner;
  ViewGroup rootView;

  AppItemHolder(AppListAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  public final Object[] getItemAt(int x, int y)
  {
    if (this.owner.hitRect == null)
      this.owner.hitRect = new Rect();
    // Only y is shifted into the row's own coordinates by subtracting the row top; x is used as
    // given.
    y -= this.rootView.getTop();
    this.clickArea.getHitRect(this.owner.hitRect);
    if (this.owner.hitRect.contains(x, y))
      return new Object[] { this.iconView, this.iconView, this.iconView.getTag(), Integer.valueOf(0) };
    return null;
  }
}
