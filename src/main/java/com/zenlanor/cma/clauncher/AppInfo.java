package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * An app of the drawer: one launcher activity, stored as a row of the all_app table.
 */
public class AppInfo extends TitledItemInfo {

    public ComponentName componentName;

    /** Starts the activity. */
    public Intent intent;

    public Bitmap iconBitmap;

    /** The ApplicationInfo flags of the app's package. */
    public int flags;

    /** When the package was first installed, for the install-time orders of the drawer. */
    public long firstInstallTime;

    /** Breaks ties between apps of the same title. */
    public String sortKey = "";

    /** The row exists but the activity was not resolved yet, so title and icon are stand-ins. */
    public boolean isPlaceholder;

    /** The row is written on the worker thread rather than at once. */
    public boolean needsSync;

    /** Stands for a workspace shortcut in a list of apps; shortcutInfo is that shortcut. */
    public boolean isShortcut;

    public ShortcutInfo shortcutInfo;

    /** Marked once the app was collected as a recently opened app. */
    public boolean opened;

    /** The icon style the icon was last built with. */
    public String styleKey;

    /**
     * The constructor from a ResolveInfo runs this first, so both kinds of AppInfo start with the
     * same item type, container and origin.
     */
    public AppInfo() {
        itemType = 0;
        container = -200L;
        origin = 1;
    }

    /**
     * The app of a launcher activity, with its title and icon from the icon cache; it is new to
     * the drawer until it is seen there or opened (the first filling of the drawer stores it as
     * not new).
     */
    public AppInfo(PackageManager pm, ResolveInfo info, IconCache iconCache) {
        this();
        isNew = true;
        String packageName = info.activityInfo.applicationInfo.packageName;
        setActivity(new ComponentName(packageName, info.activityInfo.name));
        flags = info.activityInfo.applicationInfo.flags;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            firstInstallTime = pi.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be looked up still gets its row, with an install time of 0.
            firstInstallTime = 0L;
        }
        // Last, so the icon cache sees this app's component and intent, both set by setActivity
        // above.
        iconCache.updateAppInfo(this, info);
    }

    final void setActivity(ComponentName className) {
        componentName = className;
        // Apps with the same title then order by the flattened component, package before class,
        // e.g. "com.example/com.example.Main".
        sortKey = className.flattenToString();
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        // NEW_TASK starts the app in its own task rather than the launcher's, bringing forward a
        // task it already has; RESET_TASK_IF_NEEDED tidies that task as a launch from home does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public final String getPackageName() {
        // Null until setActivity has run, as after the no-argument constructor.
        return componentName != null ? componentName.getPackageName() : null;
    }

    public final String getClassName() {
        return componentName != null ? componentName.getClassName() : null;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    /**
     * The line shown under the app's title in search results: its package.
     */
    public final String getSubtitle() {
        String packageName = getPackageName();
        return packageName != null ? packageName : "";
    }

    /**
     * The icon, taken from the icon cache when the app has none yet.
     */
    public final Bitmap getIconBitmap(IconCache iconCache) {
        // The cache is asked whenever the field is null; a null answer leaves it null, so the next
        // call asks again.
        if (iconBitmap == null && iconCache != null) {
            iconBitmap = iconCache.getIcon(intent);
        }
        return iconBitmap;
    }

    /**
     * Forgets the opened mark of the last pass over the recent apps.
     */
    public final void refresh() {
        opened = false;
    }

    /**
     * A new workspace shortcut for this app.
     */
    public final ShortcutInfo toShortcutInfo() {
        return new ShortcutInfo(this);
    }

    @Override
    public String toString() {
        return "AppInfo(title=" + title + " id=" + id + " component=" + componentName + " rank=" + rank
                + " container=" + container + ")";
    }
}
