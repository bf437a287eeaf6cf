/*
 * Volley image callback for the full-screen wallpaper browser. When a bitmap arrives for the unit
 * still tagged on the container, it scales the bitmap to the screen height, centres it, stores the
 * scaled width as the container's scroll offset and refreshes the movebar preview. The static
 * setImageDrawable does the matrix work and can also be called directly. Load errors leave the
 * view unchanged.
 */
package com.zenlanor.elegant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.widget.RecycledMatrixImageView;
import com.zenlanor.elegant.widget.WallpaperBrowseMovebar;

public final class WallpaperImageListener
		implements com.android.volley.toolbox.ImageLoader.ImageListener {
	
	private Context context;
	private RecycledMatrixImageView container;
	private WallpaperBrowseMovebar movebar;
	private ImageView imageView;
	
	private boolean animate = false;
	private WallPaperUnit unit;

	public WallpaperImageListener(Context context,
			RecycledMatrixImageView container,
			WallpaperBrowseMovebar movebar,
			final ImageView imageView, final boolean animate,
			final WallPaperUnit unit) {
		this.context = context;
		this.container = container;
		this.movebar = movebar;
		this.imageView = imageView;
		this.animate = animate;
		this.unit = unit;
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
	}

	@Override
	public final void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
		BitmapDrawable drawable = response.getBitmap() == null ? null
				: new BitmapDrawable(context.getResources(), response.getBitmap());
		if (drawable != null && this.container != null) {
			// The tag is compared by identity, so a response for a unit the container no longer
			// shows is dropped, as is one for a container already marked recycled.
			if (this.unit == this.container.getTag() && !this.container.recycled) {
				// In animate mode the container is marked recycled, so any later response for it
				// is skipped.
				this.container.recycled = this.animate;
				if (drawable != null) {
					try {
						this.container.scrollOffset =
								WallpaperImageListener.setImageDrawable(context, this.container,
										drawable);
						
						// The preview is only refreshed when the movebar is currently showing this
						// container.
						if (this.movebar != null &&
								this.movebar.getPreview() == this.container) {
							this.movebar.setPreview(this.container);
							if (this.animate) {
								// The loading view is stopped and hidden only in animate mode.
								this.imageView.clearAnimation();
								this.imageView.setVisibility(View.INVISIBLE);
							}
						}
					} catch (OutOfMemoryError e) {
	
					}
				}
			}
		}
	}

	public final ImageView a() {
		return this.container;
	}
	
	/**
	 * Scales the wallpaper to the screen height, centres it horizontally
	 * and returns its scaled width.
	 */
	public static float setImageDrawable(Context context,
			RecycledMatrixImageView imageView, BitmapDrawable drawable) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bitmap bitmap = drawable.getBitmap();
		bitmap.setDensity(metrics.densityDpi);
        // Example: a 2160x1920 bitmap on a 1080x1920 screen gives a scale of 1.0 and an offset of
        // (1080 - 2160) / 2 = -540, so half of the overflow is cut off on each side, and 2160 is
        // returned.
        float scaleHeight = (float) metrics.heightPixels / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleHeight, scaleHeight);
        float y = (metrics.widthPixels - bitmap.getWidth() * scaleHeight)
        		/ 2f;
        matrix.postTranslate(y, 0f);
        imageView.setImageMatrix(matrix);
        imageView.setImageDrawable(drawable);
        return bitmap.getWidth() * scaleHeight;
	}
	
}
