/*
 * Caches one category row's views: two thumbnails, two titles, and the container the adapter hides
 * when the row has no second category.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class CategoryViewHolder {
  RecyclingImageView thumbnail;
  RecyclingImageView secondThumbnail;
  TextView title;
  TextView secondTitle;
  RelativeLayout container;
}
