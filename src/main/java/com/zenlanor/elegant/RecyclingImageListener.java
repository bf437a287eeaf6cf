/*
 * Volley image callback that puts a loaded bitmap into a recycling image view only while the
 * view's tag still matches the key the listener was built with, so a reused view never shows an
 * older request's image. The mode chooses how the tag is read: as an ImageInfo url, a
 * WallPaperUnit thumbnail path, or a plain string.
 */
package com.zenlanor.elegant;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.model.ImageInfo;
import com.zenlanor.elegant.model.WallPaperUnit;

public final class RecyclingImageListener
		implements com.android.volley.toolbox.ImageLoader.ImageListener {
	
	public final static int MODE_IMAGE_INFO = 1 << 4;
	public final static int MODE_WALLPAPER_UNIT = 2 << 4;
	public final static int MODE_STRING = 3 << 4;
	
	private String key;
	private RecyclingImageView imageView;
	private int errorResId = 0;
	private int defaultResId = 0;
	
	/**
	 * While the mode stays 0, no case matches, the tag stays null and onResponse never sets an
	 * image.
	 */
	private int mode = 0;

	public RecyclingImageListener(final RecyclingImageView imageView,
			final int errorResId, final int defaultResId,
			final String key) {
		this.imageView = imageView;
		this.errorResId = errorResId;
		this.defaultResId = defaultResId;
		this.key = key;
	}
	
	public final void setMode(final int mode) {
		this.mode = mode;
	}
	
	@Override
	public final void onErrorResponse(final VolleyError error) {
		// Errors show the default resource, not the error one; an out-of-memory error while
		// setting it is ignored.
		if (this.imageView != null && this.defaultResId != 0) {
			try {
				this.imageView.setImageResource(this.defaultResId);
			} catch (OutOfMemoryError e) {
		
			}
		}
	}

	@Override
	public final void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
		String tag = null;
		switch (this.mode) {
		case MODE_IMAGE_INFO:
			tag = ((ImageInfo) imageView.getTag()).getUrl();
			break;
		case MODE_WALLPAPER_UNIT:
			tag = ((WallPaperUnit) imageView.getTag()).thumbnailPath;
			break;
		case MODE_STRING:
			tag = (String) imageView.getTag();
			break;
		}
		try {
			// A null key never matches, so such a listener never changes the view.
			final boolean match = this.key != null && this.key.equals(tag);
			if (match) {
				if (response.getBitmap() != null) {
					imageView.setImageBitmap(response.getBitmap());
				} else if (this.errorResId != 0) {
					this.imageView.setImageResource(this.errorResId);
				}
			}
		} catch (OutOfMemoryError e) {
				
		}
	}

	public final ImageView a() {
		return this.imageView;
	}

}
