/*
 * Caches one native wallpaper row's views: a thumbnail and badge for each cell, plus the two
 * containers the adapter sizes and shows or hides.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.custom.RecyclingImageView;

final class NativeViewHolder {
  public RecyclingImageView thumbnail;
  public ImageView badge;
  public RelativeLayout container;
  public RelativeLayout secondContainer;
  public RecyclingImageView secondThumbnail;
  public ImageView secondBadge;
}
