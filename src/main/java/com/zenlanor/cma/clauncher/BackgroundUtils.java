package com.zenlanor.cma.clauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.ArrayList;

/**
 * The frosted background of the launcher's panels, menus and settings screens: a blurred and
 * darkened copy of the wallpaper, kept while the wallpaper stays the same. Views that show it are
 * told through their {@link WallpaperCallback} when it is rebuilt for a new wallpaper.
 */
public final class BackgroundUtils {
    /** The wallpaper is shrunk by this factor before the blur, which also softens it. */
    private static final int SCALE_DOWN = 8;
    /**
     * Each box averages up to 2*4+1 = 9 pixels along a line; three horizontal and vertical passes
     * come close to a Gaussian blur.
     */
    private static final int BLUR_RADIUS = 4;
    private static final int BLUR_PASSES = 3;
    /** Dark veil over the blurred wallpaper, so white text stays readable. */
    private static final int DIM_COLOR = 0x66000000;
    /** Background of the screens when the wallpaper cannot be read. */
    private static final int FALLBACK_COLOR = 0xE0202020;

    /**
     * Guards blurred and wallpaperId; the callback list is guarded by its own monitor.
     */
    private static final Object LOCK = new Object();
    private static final ArrayList<WallpaperCallback> callbacks = new ArrayList<>();
    private static Bitmap blurred;
    /**
     * -1 together with a null bitmap means no background is built.
     */
    private static int wallpaperId = -1;
    /** Set while the screen is off or locked, from screen-off until the user is present again. */
    private static volatile boolean homeLocked;

    private BackgroundUtils() {
    }

    /** Whether the screen is off or locked (the user is not present). */
    public static boolean isHomeLocked() {
        return homeLocked;
    }

    /** Records whether the screen is off or locked: true at screen-off, false once the user is present. */
    public static void setHomeLocked(boolean locked) {
        homeLocked = locked;
    }

    /** Builds the background ahead of its first use; called off the main thread at start-up. */
    public static void init(Context context) {
        getBlurredBitmap(context);
    }

    /** Rebuilds the background when the wallpaper has changed since it was built. */
    public static void update(Context context) {
        if (hasWallpaperChanged(context)) {
            refresh(context);
        }
    }

    /** Builds the background again for the wallpaper now set and tells the callbacks. */
    public static void refresh(Context context) {
        synchronized (LOCK) {
            blurred = null;
            wallpaperId = -1;
        }
        // The callbacks are told only when a new background exists; with no readable wallpaper
        // they hear nothing.
        if (getBlurredBitmap(context) != null) {
            notifyCallbacks();
        }
    }

    /** Lets go of the background; the next request builds it again. */
    public static void release() {
        synchronized (LOCK) {
            blurred = null;
            wallpaperId = -1;
        }
    }

    /** Whether the wallpaper is not the one the background was built from. */
    public static boolean hasWallpaperChanged(Context context) {
        synchronized (LOCK) {
            // Before the first build nothing counts as changed, so update builds nothing that was
            // not asked for.
            if (blurred == null) {
                return false;
            }
            return currentWallpaperId(context) != wallpaperId;
        }
    }

    public static void addWallpaperCallback(WallpaperCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public static void removeWallpaperCallback(WallpaperCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * The list is copied under its lock and called outside it, so a callback may add or remove
     * callbacks without a ConcurrentModificationException.
     */
    private static void notifyCallbacks() {
        ArrayList<WallpaperCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (WallpaperCallback callback : copy) {
            callback.onWallpaperChanged();
        }
    }

    /** The blurred wallpaper, or null when the wallpaper cannot be read. */
    public static Drawable getBlurredWallpaper(Context context) {
        Bitmap bitmap = getBlurredBitmap(context);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Background of the search bar and the weather screens: the blurred wallpaper, or null. */
    public static Drawable getBackground(Context context) {
        return getBlurredWallpaper(context);
    }

    /** Background of the control-centre menu: the blurred wallpaper, or null. */
    public static Drawable getMenuBackground(Context context) {
        return getBlurredWallpaper(context);
    }

    /** Background of a settings screen: the blurred wallpaper, or a plain dark one. */
    public static Drawable getBackgroundDrawable(Context context) {
        Drawable drawable = getBlurredWallpaper(context);
        return drawable != null ? drawable : createDefaultBackground(context);
    }

    /** Background of a title bar: the top of the blurred wallpaper, or a plain dark one. */
    public static Drawable getTitleBarBackground(Context context) {
        Bitmap bitmap = getBlurredBitmap(context);
        if (bitmap == null) {
            return createDefaultBackground(context);
        }
        // The top tenth of the bitmap, at least one row: 240 rows give a strip of 24.
        int stripHeight = Math.max(1, bitmap.getHeight() / 10);
        Bitmap strip = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), stripHeight);
        return new BitmapDrawable(context.getResources(), strip);
    }

    /** The plain dark background used where the wallpaper is not available. */
    public static Drawable createDefaultBackground(Context context) {
        return new ColorDrawable(FALLBACK_COLOR);
    }

    /**
     * The blurred wallpaper cut to the proportions of a width by height view, so it is not stretched
     * out of shape.
     */
    public static Drawable createBackground(Context context, int width, int height) {
        Bitmap bitmap = getBlurredBitmap(context);
        if (bitmap == null || width <= 0 || height <= 0) {
            return createDefaultBackground(context);
        }
        // Example: a 135 by 240 bitmap and a 1080 by 540 view give ratios 0.5625 and 2.0; the
        // whole width is kept and the middle 67 rows (135 / 2) are cut, starting at row 86.
        float viewRatio = (float) width / height;
        float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        Rect src;
        if (bitmapRatio > viewRatio) {
            // Bitmap wider than the view: the full height is kept and a centred band of columns is
            // cut.
            int w = Math.max(1, (int) (bitmap.getHeight() * viewRatio));
            int left = (bitmap.getWidth() - w) / 2;
            src = new Rect(left, 0, left + w, bitmap.getHeight());
        } else {
            int h = Math.max(1, (int) (bitmap.getWidth() / viewRatio));
            int top = (bitmap.getHeight() - h) / 2;
            src = new Rect(0, top, bitmap.getWidth(), top + h);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
        return new BitmapDrawable(context.getResources(), cut);
    }

    private static int currentWallpaperId(Context context) {
        // getWallpaperId exists from API 24; earlier releases always report 0, so no change is
        // seen there and only refresh rebuilds the background.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                return WallpaperManager.getInstance(context).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            } catch (Exception e) {
                // A failure reads as -1.
                return -1;
            }
        }
        return 0;
    }

    private static Bitmap getBlurredBitmap(Context context) {
        // The whole build runs under LOCK, so concurrent callers wait for one build instead of
        // making two.
        synchronized (LOCK) {
            if (blurred != null) {
                return blurred;
            }
            Drawable wallpaper;
            try {
                wallpaper = WallpaperManager.getInstance(context).getDrawable();
            } catch (Exception e) {
                wallpaper = null;
            }
            if (wallpaper == null) {
                return null;
            }
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Example: a 1080 by 1920 screen gives a 135 by 240 bitmap; the max keeps it at least
            // 1 by 1.
            int width = Math.max(1, screenWidth / SCALE_DOWN);
            int height = Math.max(1, screenHeight / SCALE_DOWN);
            Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            int intrinsicWidth = wallpaper.getIntrinsicWidth();
            int intrinsicHeight = wallpaper.getIntrinsicHeight();
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                // The wallpaper is scaled to cover the screen and centred, as the system shows it.
                float scale = Math.max((float) width / intrinsicWidth, (float) height / intrinsicHeight);
                // Example: a 2160 by 1920 wallpaper drawn into 135 by 240 scales by max(0.0625,
                // 0.125) = 0.125 to 270 by 240, with left at -67, so both sides are cut.
                int drawWidth = (int) (intrinsicWidth * scale);
                int drawHeight = (int) (intrinsicHeight * scale);
                int left = (width - drawWidth) / 2;
                int top = (height - drawHeight) / 2;
                wallpaper.setBounds(left, top, left + drawWidth, top + drawHeight);
            } else {
                // Without an intrinsic size, as for a plain colour, the drawable is stretched over
                // the bitmap.
                wallpaper.setBounds(0, 0, width, height);
            }
            wallpaper.draw(canvas);
            boxBlur(small);
            // 0x66 is 102 of 255, so the veil is about 40% black over the blur.
            canvas.drawColor(DIM_COLOR);
            blurred = small;
            wallpaperId = currentWallpaperId(context);
            return blurred;
        }
    }

    /** Blurs the bitmap in place with repeated horizontal and vertical box blurs. */
    private static void boxBlur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each pass goes from pixels to buffer and back, so after every pass the result is in
        // pixels again.
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < BLUR_PASSES; pass++) {
            blurLine(pixels, buffer, width, height, true);
            blurLine(buffer, pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static void blurLine(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                int count = 0;
                // The window is cut at the edges and count follows it, so edge pixels average
                // fewer neighbours instead of dark zeros: at i = 0 only 5 pixels.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int index = horizontal ? line * width + k : k * width + line;
                    int color = in[index];
                    a += Color.alpha(color);
                    r += Color.red(color);
                    g += Color.green(color);
                    b += Color.blue(color);
                    count++;
                }
                int target = horizontal ? line * width + i : i * width + line;
                // Alpha is averaged like the colours; the sums stay small (9 * 255 at most), so
                // nothing overflows.
                out[target] = Color.argb(a / count, r / count, g / count, b / count);
            }
        }
    }
}
