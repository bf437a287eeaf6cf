/*
 * Draws a bitmap as an icon: the whole bitmap is scaled into the drawable's bounds unless setRects
 * supplies a source region and a destination rectangle. The intrinsic and minimum sizes are the
 * bitmap's own size, or 0 when no bitmap is given. The constructor also sets the shared static
 * padding from the screen density.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BitmapIconDrawable
        extends Drawable {

    private Bitmap bitmap;

    private final Paint paint = new Paint();

    private Rect srcRect;

    private Rect dstRect;

    boolean useSrcRect = false;

    static int sPadding;

    private int alpha = 255;

    /**
     * Clears no paint flags and sets flags 3, which is Paint.ANTI_ALIAS_FLAG plus
     * Paint.FILTER_BITMAP_FLAG, so scaled icons are smoothed.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);

    private int intrinsicWidth;

    private int intrinsicHeight;

    public BitmapIconDrawable(Bitmap bitmap) {
        super();
        paint.setAntiAlias(true);
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            intrinsicWidth = this.bitmap.getWidth();
            intrinsicHeight = this.bitmap.getHeight();
        } else {
            intrinsicHeight = 0;
            intrinsicWidth = 0;
        }
        // Static and overwritten by every constructor call, so all instances share the last value;
        // at density 1.5 it is 1 + (int) 10.5 = 11.
        sPadding = 1 + (int) (7F * LauncherApplication.getDensity());
    }


    public final void draw(Canvas canvas) {
        drawIcon(canvas);
    }

    public final void drawIcon(Canvas canvas) {
        // A missing or recycled bitmap draws nothing instead of throwing from drawBitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The path is chosen by whether srcRect is null, not by useSrcRect; once setRects runs,
        // getBounds no longer affects drawing.
        if (srcRect == null) {
            Rect rect = getBounds();
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, null, rect, paint);
            canvas.setDrawFilter(drawFilter);
        } else {
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    public final void setRects(Rect rect, Rect rect1) {
        srcRect = rect;
        dstRect = rect1;
        useSrcRect = true;
    }

    public final Rect getDstRect() {
        return dstRect;
    }

    /**
     * The reference is kept, so after this drawIcon sees isRecycled() and skips drawing.
     */
    public final void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public final void setColorFilter(ColorFilter colorfilter) {
        paint.setColorFilter(colorfilter);
    }

    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so callers must assume the icon has transparent pixels.
        return -3;
    }

    public final void setAlpha(int i) {
        alpha = i;
        paint.setAlpha(i);
    }

    public final void setFilterBitmap(boolean flag) {
        paint.setFilterBitmap(flag);
    }

    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    public final int getMinimumWidth() {
        return intrinsicWidth;
    }

    public final int getMinimumHeight() {
        return intrinsicHeight;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }
}
