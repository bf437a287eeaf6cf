package com.zenlanor.elegant.util;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bitmap conversions for the wallpaper screens.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	/** The bitmap as a PNG stream, or null when it cannot be encoded. */
	public static InputStream toInputStream(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect. The encoded image is held in
		// memory twice, in the output buffer and in its copy.
		if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
			return null;
		}
		return new ByteArrayInputStream(out.toByteArray());
	}
}
