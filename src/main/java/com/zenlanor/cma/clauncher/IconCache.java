/*
 * Caches an icon bitmap and a title for each component in iconMap. getOrLoadEntry builds entries
 * from a resolved activity and loadEntry builds them from a theme icon key. An icon comes from the
 * active icon theme when it has one. Otherwise it comes from the app's own resources through
 * loadDrawable, which falls back to a raw decode and then to the system default icon. markAllStale
 * flags every entry and sets refreshPending, so the next lookup rebuilds the fallback bitmap and
 * each stale icon. Lookups that touch iconMap synchronize on it, and clearCache refills system
 * shortcut entries through preloadSystemIcons.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.ThemePrefixes;
import com.zenlanor.cma.adapt.ShortcutEntry;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.beauty.center.BeautyCenterEntrance;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.ThemeResources;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Cache of application icons.
 */
public final class IconCache {

    public final HashMap<ComponentName, IconCacheEntry> iconMap = new HashMap<ComponentName, IconCacheEntry>(
            50);

    private final PackageManager packageManager;
    private final LauncherApplication app;

    private com.zenlanor.cma.adapt.ShortcutEntry settingsEntry = null;

    private Bitmap defaultBitmap;

    private int iconDensity;

    public IconCache(LauncherApplication app) {
        this.app = app;
        packageManager = app.getPackageManager();
        int density = app.getResources().getDisplayMetrics().densityDpi;
        // Large screens use one density bucket above the device's: LOW becomes MEDIUM, MEDIUM
        // becomes HIGH, and every other density becomes XHIGH.
        if (LauncherApplication.isLargeScreen()) {
            if (density == DisplayMetrics.DENSITY_LOW) {
                iconDensity = DisplayMetrics.DENSITY_MEDIUM;
            } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
                iconDensity = DisplayMetrics.DENSITY_HIGH;
            } else {
                iconDensity = DisplayMetrics.DENSITY_XHIGH;
            }
        } else {
            iconDensity = app.getResources().getDisplayMetrics().densityDpi;
            int densityDpi = iconDensity;
            boolean found = (densityDpi == DisplayMetrics.DENSITY_LOW)
                    || (densityDpi == DisplayMetrics.DENSITY_MEDIUM)
                    || (densityDpi == DisplayMetrics.DENSITY_HIGH)
                    || (densityDpi == DisplayMetrics.DENSITY_XHIGH)
                    || (densityDpi == DisplayMetrics.DENSITY_XXHIGH);
            // A non-standard density snaps to a bucket. Example: 560 is above XHIGH and becomes
            // XXHIGH, while 213 becomes XHIGH.
            if (!found) {
                if (iconDensity > DisplayMetrics.DENSITY_XHIGH) {
                    iconDensity = DisplayMetrics.DENSITY_XXHIGH;
                } else {
                    iconDensity = DisplayMetrics.DENSITY_XHIGH;
                }
            }
        }
        // This first default is drawn at the default icon's intrinsic size. Because refreshPending
        // starts true, the first getter replaces it through buildFallbackIcon.
        defaultBitmap = createDefaultBitmap();
    }

    public final int getIconDensity() {
        return iconDensity;
    }

    public final Drawable getDefaultIcon() {
        Drawable result = null;
        // On modern platforms the system's default app icon is loaded at iconDensity. Otherwise
        // the package manager's default activity icon is used.
        if (AnimationLock.isModernPlatform()) {
            final Resources resources = Resources.getSystem();
            result = loadDrawable(resources, android.R.mipmap.sym_def_app_icon);
        } else {
            result = packageManager.getDefaultActivityIcon();
        }
        return result;
    }

    /**
     * Loads the density-specific drawable when the platform supports it, and ignores exceptions
     * and OutOfMemoryError. A null result falls back to a plain bitmap decode, then to
     * getDefaultIcon.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(15)
    public final Drawable loadDrawable(Resources resources, int resId) {
        Drawable result = null;
        try {
            if (AnimationLock.supportsDensityDrawables()) {
                result = resources.getDrawableForDensity(resId, iconDensity);
            } else {
                result = resources.getDrawable(resId);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e1) {
        }
        if (result == null) {
            result = decodeBitmapDrawable(resources, resId);
        }
        if (result == null) {
            result = getDefaultIcon();
        }
        return result;
    }

    /**
     * Returns the default icon when the app's resources cannot be obtained or the activity
     * declares no icon (id 0). When ThemePrefixes.decodeRawIcons is set, the icon is decoded raw
     * and density selection is skipped.
     */
    private Drawable getActivityIcon(ResolveInfo info) {
        final PackageManager manager = packageManager;
        Resources resources = null;
        try {
            resources = manager
                    .getResourcesForApplication(info.activityInfo.applicationInfo);
        } catch (Exception e) {
        }
        if (resources != null) {
            int iconId = info.activityInfo.getIconResource();
            if (iconId != 0) {
                if (ThemePrefixes.decodeRawIcons) {
                    return decodeBitmapDrawable(resources, iconId);
                }
                return loadDrawable(resources, iconId);
            }
        }

        return getDefaultIcon();
    }

    /**
     * An OutOfMemoryError during decoding yields null, which loadDrawable then treats as a miss.
     */
    private static Drawable decodeBitmapDrawable(Resources resources,
            int resId) {
        Drawable icon = null;
        try {
            final Bitmap bitmap = BitmapFactory
                    .decodeResource(resources, resId);
            icon = new BitmapDrawable(resources, bitmap);
        } catch (OutOfMemoryError e) {
        }
        return icon;
    }

    private Bitmap createDefaultBitmap() {
        Drawable defaultIcon = getDefaultIcon();
        // Each side is kept at least 1 pixel, because Bitmap.createBitmap rejects zero sizes and a
        // drawable may report no intrinsic size.
        int width = Math.max(defaultIcon.getIntrinsicWidth(), 1);
        int height = Math.max(defaultIcon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            defaultIcon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            defaultIcon.draw(canvas);
            // After drawing, the canvas is detached from the bitmap.
            if (AnimationLock.isModernPlatform()) {
                canvas.setBitmap(null);
            } else {
                canvas.setBitmap(BitmapUtils.getEmptyBitmap());
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Starts true and is set again by markAllStale. Each getter that sees it rebuilds
     * defaultBitmap through buildFallbackIcon, which clears it.
     */
    boolean refreshPending = true;

    private Bitmap buildFallbackIcon() {
        refreshPending = false;
        return BitmapUtils.createIconBitmap(getDefaultIcon(), app, 1);
    }

    public final void removeIcon(ComponentName componentName) {
        synchronized (iconMap) {
            iconMap.remove(componentName);
        }
    }

    /**
     * The clear and the refill run under one lock, so synchronized lookups never see the map empty
     * in between.
     */
    public final void clearCache() {
        synchronized (iconMap) {
            iconMap.clear();
            preloadSystemIcons(ShortcutStore.INSTANCE);
        }
    }

    public final void updateAppInfo(AppInfo appInfo, ResolveInfo info) {
        synchronized (iconMap) {
            IconCacheEntry entry = getOrLoadEntry(appInfo.componentName, info);
            appInfo.title = entry.title;
            appInfo.iconBitmap = entry.icon;
        }
    }

    /**
     * isDefaultIcon compares by identity, so a bitmap handed out before a refresh stops counting
     * as the default once defaultBitmap is rebuilt.
     */
    public final Bitmap getDefaultBitmap() {
        if (refreshPending) {
            defaultBitmap = buildFallbackIcon();
        }
        return defaultBitmap;
    }

    public final Bitmap getIcon(Intent intent) {
        if (refreshPending) {
            defaultBitmap = buildFallbackIcon();
        }
        // A null intent returns the fallback without taking the lock.
        if (intent == null) {
            return defaultBitmap;
        }
        synchronized (iconMap) {
            Bitmap bitmap = defaultBitmap;
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            ComponentName componentName = intent.getComponent();
            // An intent that does not resolve, or that names no explicit component, gets the
            // fallback bitmap.
            if (info != null && componentName != null) {
                IconCacheEntry entry = getOrLoadEntry(componentName, info);
                bitmap = entry.icon;
            }
            return bitmap;
        }
    }

    /**
     * Unlike getIcon(Intent), this returns null rather than the default bitmap when either
     * argument is null.
     */
    public final Bitmap getIcon(ComponentName componentName,
            ResolveInfo info) {
        synchronized (iconMap) {
            Bitmap bitmap = null;
            if (info != null && componentName != null) {
                IconCacheEntry entry = getOrLoadEntry(componentName, info);
                bitmap = entry.icon;
            }
            return bitmap;
        }
    }

    public final boolean isDefaultIcon(Bitmap bitmap) {
        return defaultBitmap == bitmap;
    }

    /**
     * Callers must hold the iconMap lock, as updateAppInfo and both getIcon overloads do. The
     * title is recomputed on every call, while the icon is rebuilt only when it is missing or
     * stale.
     */
    private IconCacheEntry getOrLoadEntry(ComponentName componentName,
            ResolveInfo info) {
        if (refreshPending) {
            defaultBitmap = buildFallbackIcon();
        }
        IconCacheEntry entry = iconMap.get(componentName);
        if (entry == null) {
            // The settings shortcut is looked up lazily. While the lookup returns null it is
            // retried on each miss.
            if (settingsEntry == null) {
                settingsEntry = ShortcutStore.INSTANCE.getEntry("setting");
            }
            ShortcutEntry settings = settingsEntry;
            // A component from the settings package that has no entry of its own reuses the entry
            // stored under the settings shortcut's component. That shared entry is not stored
            // under this key, and its title is then overwritten with this activity's label.
            if (settings != null && !TextUtils.isEmpty(settings.packageName)
                    && TextUtils.equals(componentName.getPackageName(), settings.packageName))
            {
                entry = iconMap.get(new ComponentName(settings.packageName, settings.className));
            }
        }
        if (entry == null) {
            entry = new IconCacheEntry();
            iconMap.put(componentName, entry);
        }
        // A null label falls back to the activity's class name. The result is trimmed, and a null
        // after trimming becomes "".
        CharSequence charSequence = info.loadLabel(packageManager);
        entry.title = (charSequence == null) ? info.activityInfo.name : charSequence
                .toString();
        entry.title = DeviceUtils.trimNonBreakingSpace(entry.title);
        if (entry.title == null) {
            entry.title = "";
        }
        if (entry.icon == null || entry.stale) {
            if (entry.stale) {
                entry.icon = null;
            }
            DatabaseManager.init();
            ThemeResources databaseManager = DatabaseManager.getCurrentTheme();
            Bitmap bitmap = null;
            String clsName = componentName.getClassName();
            if (databaseManager.isIconThemeActive()) {
                // Entries keep "n/a" unless loadEntry created them, so theme icons are looked up
                // by package and class. Entries from loadEntry use their stored theme key instead.
                if (entry.iconResName.equalsIgnoreCase("n/a")) {
                    bitmap = databaseManager.getAppIcon(componentName.getPackageName(), clsName);
                } else {
                    bitmap = databaseManager.getIconByKey(entry.iconResName);
                }
                if (bitmap != null) {
                    bitmap = BitmapUtils.createIconBitmap(new BitmapDrawable(app.getResources(), bitmap),
                            app, 0);
                    entry.icon = bitmap;
                }
            }

            // When the theme is inactive or has no icon, the activity's own icon is used. Two
            // in-app classes are built with mode 2 and every other class with mode 1.
            if (entry.icon == null) {
                int bitmapMode;
                if (BeautyCenterEntrance.class.getName().equalsIgnoreCase(clsName)
                        || UserFeedBack.class.getName().equalsIgnoreCase(clsName)) {
                    bitmapMode = 2;
                } else {
                    bitmapMode = 1;
                }

                Drawable activityIcon = getActivityIcon(info);
                bitmap = BitmapUtils.createIconBitmap(activityIcon, app, bitmapMode);
                entry.icon = bitmap;
            }
            if (entry.stale) {
                entry.stale = false;
            }
        }

        return entry;
    }

    /**
     * Only the flags are set here, and icons are rebuilt lazily on the next lookup. refreshPending
     * is written outside the lock.
     */
    public final void markAllStale() {
        synchronized (iconMap) {
            Iterator<ComponentName> it = iconMap.keySet().iterator();
            while (it.hasNext()) {
                iconMap.get(it.next()).stale = true;
            }
        }
        refreshPending = true;
    }

    public final Bitmap getIconByName(ComponentName componentName, String title,
            String iconKey) {
        synchronized (iconMap) {
            IconCacheEntry entry = loadEntry(componentName, title, iconKey);
            Bitmap result = entry.icon;
            return result;
        }
    }

    /**
     * getIconByName and clearCache call this under the iconMap lock. iconResName is set only when
     * the entry is created, but the lookup below uses the iconKey argument. The icon comes only
     * from the theme, so with an inactive theme or an unknown key other than "allapp" it stays
     * null, and getIconByName returns null.
     */
    private IconCacheEntry loadEntry(ComponentName componentName,
            String title, String iconKey) {
        IconCacheEntry entry = iconMap.get(componentName);
        if (entry == null) {
            entry = new IconCacheEntry();
            entry.iconResName = iconKey;
            iconMap.put(componentName, entry);
        }
        if (title != null) {
            entry.title = title;
        }
        if (entry.icon == null || entry.stale) {
            if (entry.stale) {
                entry.icon = null;
            }
            DatabaseManager.init();
            ThemeResources databaseManager = DatabaseManager.getCurrentTheme();
            Bitmap bitmap = null;
            if (databaseManager.isIconThemeActive()) {
                bitmap = databaseManager.getIconByKey(iconKey);
                if (bitmap != null) {
                    bitmap = BitmapUtils.createIconBitmap(new BitmapDrawable(app.getResources(), bitmap),
                            app, 0);
                    entry.icon = bitmap;
                } else if ("allapp".equals(iconKey)) {
                    bitmap = databaseManager.loadBitmap("ic_allapps");
                    bitmap = BitmapUtils.createIconBitmap(new BitmapDrawable(app.getResources(), bitmap),
                            app, 0);
                    entry.icon = bitmap;
                }
            }

            // The stale flag is cleared even when no icon was produced, so the entry will not be
            // retried until it is marked stale again.
            if (entry.stale) {
                entry.stale = false;
            }
        }
        return entry;
    }

    /**
     * Runs only when DeviceUtils.isSignatureInvalid returns true. Shortcut names that the store
     * does not know are skipped by cacheEntry.
     */
    public final void preloadSystemIcons(ShortcutStore shortcutStore) {
        if (DeviceUtils.isSignatureInvalid(app)) {
            cacheEntry(shortcutStore.getEntry("dial"));
            cacheEntry(shortcutStore.getEntry("people"));
            cacheEntry(shortcutStore.getEntry("mms"));
            cacheEntry(shortcutStore.getEntry("browser"));
            cacheEntry(shortcutStore.getEntry("camera"));
            cacheEntry(shortcutStore.getEntry("gallery"));
            cacheEntry(shortcutStore.getEntry("music"));
            cacheEntry(shortcutStore.getEntry("setting"));
            cacheEntry(shortcutStore.getEntry("calculator"));
            cacheEntry(shortcutStore.getEntry("clock"));
            cacheEntry(shortcutStore.getEntry("download"));
            cacheEntry(shortcutStore.getEntry("calendar"));
            cacheEntry(shortcutStore.getEntry("email"));
            cacheEntry(shortcutStore.getEntry("search"));
            cacheEntry(shortcutStore.getEntry("video"));
            cacheEntry(shortcutStore.getEntry("beautify"));
            cacheEntry(shortcutStore.getEntry("allapp"));
        }
    }

    private void cacheEntry(ShortcutEntry entry) {
        if (entry != null) {
            loadEntry(new ComponentName(entry.packageName, entry.className), null, entry.key);

        }
    }
}
