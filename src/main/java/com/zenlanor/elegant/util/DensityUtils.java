package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Density conversion without a context, permission checks, and reading and writing scaled
 * bitmaps.
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	/** Pixels for dp density-independent pixels at the device's density, rounded. */
	public static int dpToPx(float dp) {
		// Uses the system resources, so no context is needed. Example: 16 dp at density 1.5 gives
		// 24.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The image at path scaled to width x height, decoded at the smallest sample size that keeps
	 * it at least that large; null when it cannot be read.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A file that cannot be decoded leaves outWidth at -1. The targets must be positive for
		// the halving loop and the scaling.
		if (options.outWidth <= 0 || options.outHeight <= 0 || width <= 0 || height <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while one more halving still stays at least the target. Example:
		// 4000x3000 for 900x600 gets sample 4 (1000x750), because 8 would give 500x375.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null) {
			return null;
		}
		// Scales to exactly width x height, ignoring the aspect ratio.
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
		// createScaledBitmap may return the same bitmap when the size already matches. Recycling
		// it then would recycle the result.
		if (scaled != decoded) {
			decoded.recycle();
		}
		return scaled;
	}

	/** Writes the bitmap as a JPEG named name in dir; no bitmap writes nothing. */
	public static void saveBitmap(String dir, String name, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			// The stream is closed even when compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}
}
