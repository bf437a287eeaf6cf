/*
 * Computes a brightness figure for the cached wallpaper, saves it in the app preferences and then
 * calls the launcher's text colour update.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.zenlanor.cma.AppPreferences;

final class WallpaperColorRunnable implements Runnable {
	private Launcher launcher;

	WallpaperColorRunnable(final Launcher launcher) {
		this.launcher = launcher;
	}

	// Samples every fifth pixel and stores the average luminance of the wallpaper.
	@Override
	public final void run() {
		try {
			final Bitmap bitmap = WallpaperCache.getBitmap();
			if (bitmap != null) {
				Log.i("app2", "calculateWallpaperColor");
				final Rect rect = new Rect(0, 0, bitmap.getWidth(),
						bitmap.getHeight());
				double sum = 0.0D;
				int count = 0;

				// The outer loop has no condition; it ends when x reaches the right edge, and that
				// is where the result is saved.
				for (int x = rect.left;; x += 5) {
					if (x >= rect.right) {
						AppPreferences.getInstance().setWallpaperColor(
								(float) (sum / count));
						Launcher.updateTextColor( this.launcher);
						return;
					}

					for (int y = rect.top; y < rect.bottom; y += 5) {
						if (bitmap == null) {
							return;
						}

						// If the bitmap is recycled midway, the run stops without saving anything.
						if (bitmap.isRecycled()) {
							return;
						}

						final int pixel = bitmap.getPixel(x, y);
						// Green, red and blue bytes of the ARGB pixel get the standard 0.587,
						// 0.299 and 0.114 luma weights; pure white adds 255, black adds 0.
						sum += (double) ((pixel >> 8 & 255)) * 0.587D
								+ (double) ((pixel >> 16 & 255)) * 0.299D + (double) (pixel & 255)
								* 0.114D;
						++count;
					}
				}
			}
		} catch (Exception e) {
			Log.e("app2", "ca error", e);
		} catch (Error e) {
		}

	}
}
