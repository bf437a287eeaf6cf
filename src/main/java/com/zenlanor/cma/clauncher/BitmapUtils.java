package com.zenlanor.cma.clauncher;

import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Bitmap helpers of the launcher: icon bitmaps of the launcher's icon size drawn from any drawable,
 * a placeholder bitmap for releasing a canvas, and the checks of which views may be cached as
 * bitmaps.
 */
public final class BitmapUtils {
    /** Icon drawn to fill the icon square, as theme icons are. */
    public static final int MODE_FILL = 0;
    /** An app's own icon: drawn whole inside the icon square, keeping its proportions, in the icon template. */
    public static final int MODE_FIT = 1;

    /**
     * Guards CANVAS, OLD_BOUNDS, iconSize and emptyBitmap; createIconBitmap holds it through the
     * whole draw because the canvas and the bounds are shared.
     */
    private static final Object LOCK = new Object();
    private static final Canvas CANVAS = new Canvas();
    private static final Rect OLD_BOUNDS = new Rect();
    private static int iconSize = -1;
    private static Bitmap emptyBitmap;

    static {
        // Clears dithering and turns on bitmap filtering for everything drawn through CANVAS, so
        // scaled icons are smoothed.
        CANVAS.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    private BitmapUtils() {
    }

    private static int getIconSize(Context context) {
        // Read from resources once and kept until clearCache.
        if (iconSize <= 0) {
            iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        }
        return iconSize;
    }

    /**
     * Draws the drawable into a new bitmap of the launcher's icon size.
     *
     * @param mode MODE_FILL stretches the drawable over the square, MODE_FIT keeps its
     *             proportions, centres it and puts it in the icon template
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context, int mode) {
        synchronized (LOCK) {
            int size = getIconSize(context);
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                // A bitmap without a density would be drawn at its raw pixel size; giving it the
                // screen density makes its intrinsic size match other icons.
                if (bitmapDrawable.getBitmap() != null && bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int width = size;
            int height = size;
            if (mode == MODE_FIT && icon != null) {
                int sourceWidth = icon.getIntrinsicWidth();
                int sourceHeight = icon.getIntrinsicHeight();
                if (sourceWidth > 0 && sourceHeight > 0) {
                    // Example: a 200 by 100 icon at size 96 gives ratio 2, so it is drawn 96 by 48
                    // with 24 pixels above and below.
                    float ratio = (float) sourceWidth / sourceHeight;
                    if (sourceWidth > sourceHeight) {
                        height = (int) (width / ratio);
                    } else if (sourceHeight > sourceWidth) {
                        width = (int) (height * ratio);
                    }
                }
            }
            // Always the full square; MODE_FIT only shrinks the area drawn into it.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            if (icon == null) {
                // A null icon gives an empty, transparent square.
                return bitmap;
            }
            Canvas canvas = CANVAS;
            canvas.setBitmap(bitmap);
            int left = (size - width) / 2;
            int top = (size - height) / 2;
            // The bounds are put back afterwards, since the same drawable may be shown elsewhere
            // at its own bounds.
            OLD_BOUNDS.set(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(OLD_BOUNDS);
            if (mode == MODE_FIT) {
                applyTemplate(canvas, context, size);
            }
            // Lets go of the bitmap so the shared canvas does not keep it.
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    /**
     * Puts an icon that is not the theme's own into the icon template in use (ThemeIconManager):
     * the mask cuts it out, the mat lies under it and the cover over it. Without a template the
     * icon stays as drawn.
     */
    private static void applyTemplate(Canvas canvas, Context context, int size) {
        ThemeIconManager template = ThemeIconManager.getInstance(context.getApplicationContext());
        Bitmap mask = template.getMaskIcon();
        Bitmap mat = template.getMatIcon();
        Bitmap cover = template.getCoverIcon();
        Rect square = new Rect(0, 0, size, size);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Mask first: DST_IN keeps the icon only where the mask is opaque. Drawn after the mat, it
        // would cut the mat too.
        if (mask != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, square, paint);
        }
        if (mat != null) {
            // DST_OVER puts the mat under what is already drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            canvas.drawBitmap(mat, null, square, paint);
        }
        if (cover != null) {
            // A null xfermode draws the cover normally, on top.
            paint.setXfermode(null);
            canvas.drawBitmap(cover, null, square, paint);
        }
    }

    /**
     * The drawable's own bitmap when it is a BitmapDrawable; other drawables are drawn into a new
     * bitmap of their intrinsic size, at least 1 by 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so they get 1 pixel in that direction.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A 1 by 1 bitmap to give a canvas in place of one it must let go. */
    public static Bitmap getEmptyBitmap() {
        synchronized (LOCK) {
            if (emptyBitmap == null || emptyBitmap.isRecycled()) {
                // Rebuilt when recycled; ALPHA_8 at 1 by 1 keeps it as small as a bitmap gets.
                emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }
            return emptyBitmap;
        }
    }

    /**
     * Forgets the icon size and the placeholder, so icons of a new theme are drawn at the size the
     * resources now give.
     */
    public static void clearCache() {
        synchronized (LOCK) {
            iconSize = -1;
            emptyBitmap = null;
        }
    }

    /**
     * Whether a view must not be drawn from a drawing cache: live content (widgets, surfaces) and
     * views that are not laid out yet.
     */
    public static boolean shouldSkipDrawingCache(View view, Class<? extends View> viewClass) {
        // The class tests use viewClass, not view.getClass(); the size test uses view.
        return AppWidgetHostView.class.isAssignableFrom(viewClass)
                || SurfaceView.class.isAssignableFrom(viewClass)
                || view.getWidth() == 0 || view.getHeight() == 0;
    }

    /**
     * The global search activity, asked of the search service through the method that platforms
     * before API 16 kept hidden.
     */
    public static ComponentName findSearchActivity(SearchManager searchManager, Class<SearchManager> managerClass) {
        try {
            // Looked up at run time; any failure, including the method being absent, gives null.
            Method method = managerClass.getMethod("getGlobalSearchActivity");
            Object result = method.invoke(searchManager);
            return result instanceof ComponentName ? (ComponentName) result : null;
        } catch (Exception e) {
            return null;
        }
    }
}
