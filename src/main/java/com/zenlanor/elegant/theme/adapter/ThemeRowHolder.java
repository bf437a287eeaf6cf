/*
 * Caches the views of one three-cell row so ThemeGridAdapter.getView can rebind a recycled row
 * without repeated findViewById calls.
 */
package com.zenlanor.elegant.theme.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class ThemeRowHolder {
  
  ThemeRowHolder() { }
  
  public LinearLayout rowLayout;

  /**
   * Each column keeps its cell root, which getView hides for missing items, plus the thumbnail,
   * title, badge and click area that bindCell fills.
   */
  public View firstCell;
  public RecyclingImageView firstImage;
  public TextView firstTitle;
  public RelativeLayout firstBadge;
  public View firstClickArea;

  public View secondCell;
  public RecyclingImageView secondImage;
  public TextView secondTitle;
  public RelativeLayout secondBadge;
  public View secondClickArea;

  public View thirdCell;
  public RecyclingImageView thirdImage;
  public TextView thirdTitle;
  public RelativeLayout thirdBadge;
  public View thirdClickArea;
}
