package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * An app or a shortcut on the workspace, the hotseat or in a folder: a row of the favorites table.
 */
public class ShortcutInfo extends TitledItemInfo {

    /** Starts the app or the shortcut. */
    public Intent intent;

    /** The fixed entry this item stands for ("allapp", "dial", "mms", ...): the code column. */
    public String key;

    /** The icon shown; null until it is loaded. */
    public Bitmap icon;

    /** The icon is the row's own bitmap and not the app's. */
    public boolean customIcon;

    /**
     * The icon is loaded again on each theme change: from iconResource, or from the theme's icon
     * for the key.
     */
    public boolean dynamicIcon;

    /** The package resource that the icon comes from, when the shortcut names one. */
    public Intent.ShortcutIconResource iconResource;

    public ShortcutInfo() {
        itemType = 1;
    }

    /**
     * A shortcut that starts the given app, in the app's place; it has no row of its own until it
     * is stored.
     */
    public ShortcutInfo(AppInfo info) {
        super(info);
        // An id of -1 marks an item with no row yet.
        id = -1L;
        title = info.title == null ? null : info.title.toString();
        // A copy, so changes to this shortcut's intent leave the app's intent alone.
        intent = info.intent == null ? null : new Intent(info.intent);
        icon = info.iconBitmap;
        // Not custom: writeToValues then stores iconType 0 and no bitmap for this item.
        customIcon = false;
    }

    public final String getPackageName() {
        ComponentName component = getComponentName();
        if (component != null) {
            return component.getPackageName();
        }
        // With no component, the intent's package is used; null when there is no intent.
        return intent != null ? intent.getPackage() : null;
    }

    public final ComponentName getComponentName() {
        return intent != null ? intent.getComponent() : null;
    }

    /**
     * The icon, loaded when the item has none yet.
     */
    public final Bitmap getIcon(IconCache iconCache) {
        if (icon == null) {
            // Loaded once; later calls return the kept icon, even after a theme change, until
            // updateIcon runs.
            updateIcon(iconCache);
        }
        return icon;
    }

    /**
     * Loads the icon of the app that the intent starts.
     */
    final void updateIcon(IconCache iconCache) {
        icon = iconCache.getIcon(intent);
    }

    /**
     * Loads the icon again: from the shortcut's icon resource when it names one, else the theme's
     * icon for its key, else the app's icon from the icon cache.
     */
    public final void updateIcon(Context context, IconCache iconCache) {
        Bitmap loaded = null;
        if (iconResource != null) {
            try {
                PackageManager pm = context.getPackageManager();
                Resources resources = pm.getResourcesForApplication(iconResource.packageName);
                int id = resources.getIdentifier(iconResource.resourceName, null, null);
                // getIdentifier returns 0 for an unknown name; the theme's icon is tried next.
                if (id != 0) {
                    Drawable drawable = iconCache.loadDrawable(resources, id);
                    loaded = BitmapUtils.createIconBitmap(drawable, context, 1);
                }
            } catch (Exception e) {
                // Any failure to read the package's resources falls back to the theme's icon and
                // then the app's.
                loaded = null;
            }
        }
        // "n/a" is what writeToValues stores for a missing key, so it counts as no key.
        if (loaded == null && key != null && !"n/a".equalsIgnoreCase(key) && getComponentName() != null) {
            loaded = iconCache.getIconByName(getComponentName(), title != null ? title.toString() : null, key);
        }
        if (loaded == null) {
            // A custom icon is kept when nothing else loaded, so the row's own bitmap is not
            // replaced by the app's.
            if (customIcon && icon != null) {
                return;
            }
            loaded = iconCache.getIcon(intent);
        }
        icon = loaded;
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        values.put("title", title != null ? title.toString() : null);
        // toUri(0) stores the intent as a string.
        values.put("intent", intent != null ? intent.toUri(0) : null);
        // "n/a" stands for a missing key, matching the check in updateIcon.
        values.put("code", key != null ? key : "n/a");
        if (customIcon) {
            // Only a custom icon stores its bitmap; otherwise the row keeps just the resource
            // names, and the icon is rebuilt from them.
            values.put("iconType", 1);
            writeBitmap(values, icon);
        } else {
            values.put("iconType", 0);
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " intent=" + intent + " id=" + id + " type=" + itemType
                + " container=" + container + " screen=" + screen + " cellX=" + cellX + " cellY=" + cellY
                + ")";
    }
}
