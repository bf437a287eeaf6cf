/*
 * Carries an icon change to be applied later: when run, it hands the old drawable and the new
 * bitmap to FlashLightLayer.setIconBitmap, which installs the bitmap and recycles the old one.
 */
package com.zenlanor.cma.flashlight;

import android.graphics.Bitmap;

import com.zenlanor.cma.clauncher.BitmapIconDrawable;

final class DrawableApplyTask implements Runnable {
	final FlashLightLayer layer;
	final BitmapIconDrawable icon;
	final Bitmap bitmap;

	DrawableApplyTask(FlashLightLayer flashLightLayer,
			BitmapIconDrawable ownMapIconDrawable, Bitmap bitmapIcon) {
		layer = flashLightLayer;
		icon = ownMapIconDrawable;
		bitmap = bitmapIcon;
	}

	@Override
	public final void run() {
		layer.setIconBitmap(icon, bitmap);
	}
}
