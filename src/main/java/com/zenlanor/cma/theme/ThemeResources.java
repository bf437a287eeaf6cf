package com.zenlanor.cma.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.zenlanor.cma.manager.ImageCacheManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The images and colours of one theme: the launcher's own resources, an installed theme package's
 * resources or a theme file (a zip of PNG images with a theme.properties entry).
 * <p>
 * An image is looked up by name: an app's icon under its activity's class name, then its package
 * name (lower case, dots as underscores); a fixed entry under its key ("dial", "allapp"...); the
 * icon template under icon_mat, icon_mask and icon_cover. The text colour is the colour
 * resource text_color, or text_color in theme.properties (#RRGGBB).
 */
public class ThemeResources {

    /**
     * The kind decides where images come from; KIND_NONE makes every lookup miss.
     */
    static final int KIND_NONE = 0;
    static final int KIND_RESOURCES = 1;
    static final int KIND_FILE = 2;

    private final int kind;
    private final String key;
    private final Context context;
    private final String packageName;
    private final String filePath;
    private Resources resources;
    /**
     * -1 stands for no colour. Opaque white (#FFFFFF) also parses to -1, so it reads the same as
     * no colour.
     */
    private int textColor = -1;

    private ThemeResources(int kind, String key, Context context, String packageName, String filePath) {
        this.kind = kind;
        this.key = key;
        this.context = context;
        this.packageName = packageName;
        this.filePath = filePath;
    }

    /** No theme: every lookup misses, so the apps' own icons are shown. */
    static ThemeResources none() {
        return new ThemeResources(KIND_NONE, "none", null, null, null);
    }

    /** The theme held by an installed package's resources (the launcher's own for its default). */
    static ThemeResources fromPackage(Context context, String packageName) {
        ThemeResources theme = new ThemeResources(KIND_RESOURCES, "package:" + packageName, context,
                packageName, null);
        theme.openPackage();
        return theme;
    }

    /** The theme held by a theme file. */
    static ThemeResources fromFile(String path) {
        ThemeResources theme = new ThemeResources(KIND_FILE, "file:" + path, null, null, path);
        theme.readProperties();
        return theme;
    }

    private void openPackage() {
        try {
            // The launcher's own package uses its context's resources directly. Any other package
            // goes through the PackageManager, which throws NameNotFoundException when the package
            // is not installed.
            if (packageName.equals(context.getPackageName())) {
                resources = context.getResources();
            } else {
                resources = context.getPackageManager().getResourcesForApplication(packageName);
            }
            // getIdentifier returns 0 when there is no such colour, which leaves textColor at -1.
            int colorId = resources.getIdentifier("text_color", "color", packageName);
            if (colorId != 0) {
                textColor = resources.getColor(colorId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // With no resources, isAvailable is false and every image lookup misses.
            resources = null;
        } catch (Resources.NotFoundException e) {
            // The resources are kept; only the colour falls back to none.
            textColor = -1;
        }
    }

    private void readProperties() {
        ZipFile zip = null;
        try {
            // The zip is opened here only to read the colour, and it is always closed in the
            // finally block.
            zip = new ZipFile(filePath);
            ZipEntry entry = zip.getEntry("theme.properties");
            if (entry != null) {
                Properties properties = new Properties();
                InputStream in = zip.getInputStream(entry);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
                String color = properties.getProperty("text_color");
                if (color != null) {
                    // Color.parseColor throws IllegalArgumentException on text it can't read. That
                    // is caught below and leaves the colour at -1.
                    textColor = Color.parseColor(color.trim());
                }
            }
        } catch (IOException e) {
            // An unreadable file only loses its colour. isAvailable checks just that the file
            // exists.
            Log.w("ThemeResources", "Can't read theme file " + filePath);
        } catch (IllegalArgumentException e) {
            textColor = -1;
        } finally {
            closeQuietly(zip);
        }
    }

    /** Names this theme; two instances of the same theme have the same key. */
    public final String getKey() {
        return key;
    }

    /** True when the theme gives icons, so they are looked up before the apps' own. */
    public final boolean isIconThemeActive() {
        return kind != KIND_NONE && isAvailable();
    }

    /** True while the theme's package is installed or its file exists. */
    public final boolean isAvailable() {
        switch (kind) {
            case KIND_RESOURCES:
                return resources != null;
            case KIND_FILE:
                // This is checked on every call, so deleting the file turns the theme off without
                // reloading it.
                return new File(filePath).isFile();
            default:
                return false;
        }
    }

    /** The theme's text colour, or -1 when it sets none. */
    public final int getTextColor() {
        return textColor;
    }

    /** The theme's icon for an app, or null. */
    public final Bitmap getAppIcon(String packageName, String className) {
        Bitmap bitmap = null;
        // The class name is tried first, so an icon for one activity wins over the package's icon.
        // For example, com.example.Main looks up com_example_main.
        if (className != null) {
            bitmap = loadBitmap(toName(className));
        }
        if (bitmap == null && packageName != null) {
            bitmap = loadBitmap(toName(packageName));
        }
        return bitmap;
    }

    /** The theme's icon for a fixed entry such as "dial" or "allapp", or null. */
    public final Bitmap getIconByKey(String key) {
        // "n/a" in any case means the entry has no icon.
        if (key == null || "n/a".equalsIgnoreCase(key)) {
            return null;
        }
        return loadBitmap(key);
    }

    public final Bitmap getMatBitmap() {
        return loadBitmap("icon_mat");
    }

    public final Bitmap getMaskBitmap() {
        return loadBitmap("icon_mask");
    }

    public final Bitmap getCoverBitmap() {
        return loadBitmap("icon_cover");
    }

    /** The theme's image of the given name, or null. Images are kept in the image cache. */
    public final Bitmap loadBitmap(String name) {
        if (kind == KIND_NONE || name == null) {
            return null;
        }
        // The theme key keeps two themes' images of the same name apart in the shared cache. For
        // example: package:com.example.theme/dial.
        String cacheKey = key + "/" + name;
        Bitmap bitmap = ImageCacheManager.INSTANCE.get(cacheKey);
        // A bitmap recycled while in the cache is decoded again.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        // A miss is not cached, so a missing image is looked up again on every call.
        bitmap = kind == KIND_RESOURCES ? decodeResource(name) : decodeEntry(name);
        if (bitmap != null) {
            ImageCacheManager.INSTANCE.put(cacheKey, bitmap);
        }
        return bitmap;
    }

    private Bitmap decodeResource(String name) {
        if (resources == null) {
            return null;
        }
        int id = resources.getIdentifier(name, "drawable", packageName);
        if (id == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(resources, id);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private Bitmap decodeEntry(String name) {
        ZipFile zip = null;
        try {
            // Every image opens and closes the zip afresh, so nothing stays open between lookups.
            zip = new ZipFile(filePath);
            ZipEntry entry = findEntry(zip, name);
            if (entry == null) {
                return null;
            }
            InputStream in = zip.getInputStream(entry);
            try {
                // decodeStream returns null for data it cannot decode.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            closeQuietly(zip);
        }
    }

    private static ZipEntry findEntry(ZipFile zip, String name) {
        // The first match wins, in this order: PNG at the root, PNG under icons/, then JPG at the
        // root.
        String[] candidates = { name + ".png", "icons/" + name + ".png", name + ".jpg" };
        for (String candidate : candidates) {
            ZipEntry entry = zip.getEntry(candidate);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    private static String toName(String javaName) {
        // Locale.US keeps lower-casing the same on every device locale. The '$' of nested classes
        // also becomes '_', so com.example.App$Main gives com_example_app_main.
        return javaName.toLowerCase(Locale.US).replace('.', '_').replace('$', '_');
    }

    /**
     * A failure to close is only logged and never thrown.
     */
    private static void closeQuietly(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException e) {
                Log.w("ThemeResources", "Can't close theme file");
            }
        }
    }
}
