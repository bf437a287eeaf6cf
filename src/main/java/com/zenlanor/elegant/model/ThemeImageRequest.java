package com.zenlanor.elegant.model;

import com.android.volley.custom.RecyclingImageView;

/**
 * What to load into which view: the image URL, the size to decode it at, and the image shown
 * until it arrives.
 */
public class ThemeImageRequest {

	public final RecyclingImageView view;
	public final String url;
	public final int maxWidth;
	public final int maxHeight;
	public final int defaultResId;
	/**
	 * Not final and not set by the constructor, so it stays 0 until the caller assigns an error
	 * image.
	 */
	public int errorResId;

	public ThemeImageRequest(RecyclingImageView view, String url, int maxWidth, int maxHeight,
			int defaultResId) {
		this.view = view;
		this.url = url;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.defaultResId = defaultResId;
	}
}
