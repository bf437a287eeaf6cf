package com.zenlanor.cma.clauncher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads a drawable off the UI thread, then hands it to the image view through
 * ImageDrawableRunnable on the view's thread.
 */
final class ImageDrawableLoader implements Runnable {
    final ImageView imageView;
    private final Resources resources;
    private final int resourceId;
    Drawable drawable;

    ImageDrawableLoader(ImageView imageView, Resources resources, int resourceId) {
        this.imageView = imageView;
        this.resources = resources;
        this.resourceId = resourceId;
    }

    @Override
    public final void run() {
        // Loaded on whatever thread runs this, not the view's thread.
        drawable = resources.getDrawable(resourceId);
        // The field is set before posting, because ImageDrawableRunnable reads it on the view's
        // thread.
        imageView.post(new ImageDrawableRunnable(this));
    }
}
