/*
 * Caches a browse row's two thumbnail views so a recycled row skips view lookups.
 */
package com.zenlanor.elegant.wallpaper.adapter;

import com.android.volley.custom.RecyclingImageView;

final class BrowseViewHolder {
	RecyclingImageView thumbnail;
	RecyclingImageView secondThumbnail;
}
