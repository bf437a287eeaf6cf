/*
 * Holds one shared set of icon template layers (mat, mask and cover) scaled to the icon size, plus
 * a built-in default mask. The layers come either from a customization saved in the "spf_theme"
 * preferences or from the current theme. setCustomIcons applies new sources and then saves them,
 * reload re-reads the saved choice, and resetIcons only clears the preferences. Getters return
 * null for a missing or recycled layer.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.storage.IconFileLoader;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.ThemeResources;

/**
 * 图标模板管理类
 */
public final class ThemeIconManager {

    /**
     * Created on the first getInstance call. The context passed then is kept, and contexts passed
     * later are ignored.
     */
    private static ThemeIconManager instance;

    private SharedPreferences prefs;
    private Bitmap defaultIcon;
    private Bitmap maskIcon;
    private Bitmap matIcon;
    private Bitmap coverIcon;
    private int iconWidth;
    private int iconHeight;
    private Context context;

    /**
     * Icons are square, sized to the launcher's cell padding in px; if reading it throws, the size
     * stays 0. Background tasks are paused only for the duration of the decode. The template is
     * loaded at once.
     */
    @SuppressWarnings("deprecation")
    private ThemeIconManager(Context context) {
        this.context = context;
        // MODE_MULTI_PROCESS makes the platform reload the file when another process has changed
        // it.
        prefs = context.getSharedPreferences("spf_theme", Context.MODE_PRIVATE
                | Context.MODE_MULTI_PROCESS);
        try {
            iconHeight = LauncherApplication.getCellPaddingPx();
            iconWidth = iconHeight;
        } catch (Exception e) {
        }
        LauncherApplication.pauseBackgroundTasks();
        defaultIcon = DeviceUtils.scaleBitmap(
                BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.icon_mask), iconWidth,
                iconHeight);
        LauncherApplication.resumeBackgroundTasks();
        // The template in use is the one saved, or the theme's, from the first icon on.
        reload();
    }

    public static ThemeIconManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeIconManager(context);
        }
        return instance;
    }

    /**
     * Recycles the three layers and nulls them. defaultIcon is never recycled here. Bitmaps
     * already handed out become recycled, which is why the getters check isRecycled.
     */
    private void recycleIcons() {
        if (matIcon != null && !matIcon.isRecycled()) {
            matIcon.recycle();
            matIcon = null;
        }
        if (maskIcon != null && !maskIcon.isRecycled()) {
            maskIcon.recycle();
            maskIcon = null;
        }
        if (coverIcon != null && !coverIcon.isRecycled()) {
            coverIcon.recycle();
            coverIcon = null;
        }
    }

    /**
     * Any layer that the saved sources do not fill stays null, because recycleIcons has just
     * cleared it. The "icon_res_boolean" key holds the source name that applyIconSources switches
     * on.
     */
    public final void reload() {
        recycleIcons();
        if (isCustomized()) {
            String iconMatResId = prefs.getString("icon_mat_res_id", "");
            String iconMaskResId = prefs.getString("icon_mask_res_id", "");
            String iconCoverResId = prefs.getString("icon_cover_res_id", "");
            String iconResBoolean = prefs.getString("icon_res_boolean", "");
            applyIconSources(iconMatResId, iconMaskResId, iconCoverResId, iconResBoolean);
        } else {
            DatabaseManager.init();
            loadFromTheme(DatabaseManager.getCurrentTheme());
        }
    }

    /**
     * Layers that the theme does not provide stay null.
     */
    public final void loadFromTheme(ThemeResources taskTable) {
        recycleIcons();
        Bitmap bitmap = taskTable.getMatBitmap();
        if (bitmap != null) {
            matIcon = DeviceUtils.scaleBitmap(bitmap, iconWidth, iconHeight);
        }
        bitmap = taskTable.getMaskBitmap();
        if (bitmap != null) {
            maskIcon = DeviceUtils.scaleBitmap(bitmap, iconWidth, iconHeight);
        }
        bitmap = taskTable.getCoverBitmap();
        if (bitmap != null) {
            coverIcon = DeviceUtils.scaleBitmap(bitmap, iconWidth, iconHeight);
        }
    }

    /**
     * source must be non-null. For "IconId", each path names a drawable in this package, and empty
     * names are skipped. For "IconSdcard", each path must split into exactly two comma-separated
     * parts for IconFileLoader.loadBitmap; any other shape, or a failed load, leaves the layer
     * null. For "IconPackage", each path is "package,drawable". Any other source, including "" after
     * resetIcons, falls back to the current theme.
     */
    private void applyIconSources(String matPath, String maskPath, String coverPath,
            String source) {
        if (source.equals("IconId")) {
            final Resources resources = context.getResources();
            if (!TextUtils.isEmpty(matPath)) {
                int matId = resources.getIdentifier(matPath, "drawable", context.getPackageName());
                // Each decode is wrapped in a pause and resume of the application's background
                // tasks, as in the constructor.
                LauncherApplication.pauseBackgroundTasks();
                matIcon = DeviceUtils.scaleBitmap(BitmapFactory.decodeResource(resources, matId),
                        iconWidth, iconHeight);
                LauncherApplication.resumeBackgroundTasks();
            }
            if (!TextUtils.isEmpty(maskPath)) {
                int maskId = resources.getIdentifier(maskPath, "drawable", context.getPackageName());
                LauncherApplication.pauseBackgroundTasks();
                maskIcon = DeviceUtils.scaleBitmap(BitmapFactory.decodeResource(resources, maskId),
                        iconWidth, iconHeight);
                LauncherApplication.resumeBackgroundTasks();
            }
            if (!TextUtils.isEmpty(coverPath)) {
                int coverId = resources.getIdentifier(coverPath, "drawable", context.getPackageName());
                LauncherApplication.pauseBackgroundTasks();
                coverIcon = DeviceUtils
                        .scaleBitmap(BitmapFactory.decodeResource(resources, coverId),
                                iconWidth, iconHeight);
                LauncherApplication.resumeBackgroundTasks();
            }
        } else if (source.equals("IconSdcard")) {
            IconFileLoader themeApp = new IconFileLoader();
            if (matPath != null) {
                String[] matSources = matPath.split(",");
                if (matSources.length == 2) {
                    Bitmap bm = IconFileLoader.loadBitmap(matSources[0], matSources[1]);
                    if (bm != null) {
                        matIcon = DeviceUtils.scaleBitmap(bm, iconWidth, iconHeight);
                    }
                }
            }
            if (maskPath != null) {
                String[] maskSources = maskPath.split(",");
                if (maskSources.length == 2) {
                    Bitmap bm = IconFileLoader.loadBitmap(maskSources[0], maskSources[1]);
                    if (bm != null) {
                        maskIcon = DeviceUtils.scaleBitmap(bm, iconWidth, iconHeight);
                    }
                }
            }
            if (coverPath != null) {
                String[] coverSources = coverPath.split(",");
                if (coverSources.length == 2) {
                    Bitmap bm = IconFileLoader.loadBitmap(coverSources[0], coverSources[1]);
                    if (bm != null) {
                        coverIcon = DeviceUtils.scaleBitmap(bm, iconWidth, iconHeight);
                    }
                }
            }
        } else if (source.equals("IconPackage")) {
            // loadPackageIcon returns null for a null or malformed path, so a layer with no usable
            // path is cleared.
            matIcon = loadPackageIcon(matPath);
            maskIcon = loadPackageIcon(maskPath);
            coverIcon = loadPackageIcon(coverPath);
        } else {
            DatabaseManager.init();
            loadFromTheme(DatabaseManager.getCurrentTheme());
        }
    }

    /**
     * The drawable named by "package,name", scaled to the icon size; null when the package or the
     * drawable is missing.
     */
    private Bitmap loadPackageIcon(String path) {
        if (path == null) {
            return null;
        }
        String[] parts = path.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(parts[0]);
            int id = resources.getIdentifier(parts[1], "drawable", parts[0]);
            // getIdentifier returns 0 when the package has no drawable with that name.
            if (id == 0) {
                return null;
            }
            LauncherApplication.pauseBackgroundTasks();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
            LauncherApplication.resumeBackgroundTasks();
            return bitmap != null ? DeviceUtils.scaleBitmap(bitmap, iconWidth, iconHeight) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean isCustomized() {
        return prefs.getBoolean("is_customized_template", false);
    }

    public final Bitmap getMatIcon() {
        return matIcon != null && !matIcon.isRecycled() ? matIcon
                : null;
    }

    public final Bitmap getCoverIcon() {
        return coverIcon != null && !coverIcon.isRecycled() ? coverIcon
                : null;
    }

    public final Bitmap getDefaultIcon() {
        return defaultIcon != null && !defaultIcon.isRecycled() ? defaultIcon
                : null;
    }

    public final synchronized Bitmap getMaskIcon() {
        return maskIcon != null && !maskIcon.isRecycled() ? maskIcon
                : null;
    }

    /**
     * Each key is written in its own synchronous commit, so the five values are not saved as one
     * write.
     */
    private void savePrefs(boolean customized, String matPath, String maskPath, String coverPath,
            String source) {
        prefs.edit().putBoolean("is_customized_template", customized).commit();
        prefs.edit()
                .putString("icon_mat_res_id", matPath).commit();
        prefs.edit().putString("icon_mask_res_id", maskPath)
                .commit();
        prefs.edit().putString("icon_cover_res_id", coverPath)
                .commit();
        prefs.edit().putString("icon_res_boolean", source)
                .commit();
    }

    /**
     * Only the preferences are cleared, and the layers in memory stay until reload. With
     * is_customized_template false, reload then takes the layers from the current theme.
     */
    public final void resetIcons() {
        savePrefs(false, "", "", "", "");
    }

    public final void setCustomIcons(String matPath, String maskPath, String coverPath,
            String source) {
        // The new sources are applied before they are saved. An unknown source applies the theme
        // but is still saved as customized, and on reload it falls back to the theme again.
        recycleIcons();
        applyIconSources(matPath, maskPath, coverPath, source);
        savePrefs(true, matPath, maskPath, coverPath, source);
    }
}
