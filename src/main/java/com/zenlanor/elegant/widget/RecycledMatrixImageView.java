/*
 * Matrix-scaled image view kept in a static pool, so detached instances are reused instead of
 * created again. obtain returns a detached pooled view, or adds a new one, reset to no tag, no
 * drawable and a scroll offset of zero. recycleAll clears every pooled view and empties the pool.
 * centerImage shifts the image sideways so its matrix x offset equals half of the screen width
 * minus scrollOffset.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.custom.RecyclingImageView;

import java.util.ArrayList;

public final class RecycledMatrixImageView extends RecyclingImageView {
    /**
     * Static, so pooled views outlive any single caller until recycleAll is called.
     */
    private static ArrayList<RecycledMatrixImageView> pool = new ArrayList<RecycledMatrixImageView>();

    public boolean recycled = false;
    public float scrollOffset = 0;
    private float[] matrixValues = new float[9];

    // Reuses the last pooled view that is not attached to a parent, or creates a new one.
    public static RecycledMatrixImageView obtain(final Context context) {
        RecycledMatrixImageView image = null;

        // The loop does not break, so the last detached view in the pool is the one picked.
        for (final RecycledMatrixImageView img : pool) {
            if (img.getParent() == null)
                image = img;
        }

        if (image == null) {
            image = new RecycledMatrixImageView(context);
            image.setScaleType(ImageView.ScaleType.MATRIX);
            pool.add(image);
        }
        image.scrollOffset = 0;
        image.setTag(null);
        image.setImageDrawable(null);
        image.invalidate();
        image.recycled = false;
        return image;
    }

    private RecycledMatrixImageView(final Context context) {
        super(context);
    }

    public void centerImage() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        getImageMatrix().getValues(matrixValues);
        // For a 1080-pixel-wide screen and scrollOffset 80, the target x offset is 500, so a
        // matrix x of 460 is shifted by 40.
        final float left = (dm.widthPixels - scrollOffset) / 2;
        // The two comparisons together test inequality; equal offsets skip both the translate and
        // the redraw.
        if (matrixValues[2] > left || matrixValues[2] < left) {
            getImageMatrix().postTranslate(left - matrixValues[2], 0);
            invalidate();
        }
    }

    public static void recycleAll() {
        for (final RecycledMatrixImageView img : pool) {
            img.setTag(null);
            img.setImageDrawable(null);
        }
        pool.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
