/*
 * Keeps the in-memory list of apps that have a launcher activity, and records each change in the
 * added, removed and updated lists. addPackage, updatePackage and removePackage query the package
 * manager through queryLauncherActivities and match the results against data by ComponentName.
 * They then write the change to ItemDatabase and drop stale icons from the IconCache. The three
 * change lists are only appended to here, so whoever reads them has to clear them. No locking is
 * done on any of the lists.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppList {
    /**
     * Supplies titles and icons when AppInfo objects are built, and is told to drop the icon of
     * each component that goes away.
     */
    private IconCache callbacks;
    /**
     * Holds every known app, kept unique by ComponentName through addApp and addNewApp. The change
     * lists hold these same AppInfo objects, not copies.
     */
    public ArrayList<AppInfo> data = new ArrayList<>(42);
    public ArrayList<AppInfo> added = new ArrayList<>(42);
    public ArrayList<AppInfo> removed = new ArrayList<>();
    public ArrayList<AppInfo> updated = new ArrayList<>();
    /** Placeholder apps got their real titles and icons, so the drawer must show them again. */
    boolean pendingFinish;

    public AppList(IconCache iconCache) {
        this.callbacks = iconCache;
    }

    /**
     * Skips components already listed, so added gets no duplicates.
     */
    private void addNewApp(AppInfo app) {
        if (!containsComponent(this.data, app.componentName)) {
            this.data.add(app);
            this.added.add(app);
        }
    }

    /**
     * Adds to data without recording the app in added. Returns false and changes nothing when the
     * component is already listed.
     */
    public final boolean addApp(AppInfo app) {
        if (containsComponent(this.data, app.componentName)) {
            return false;
        }
        this.data.add(app);
        return true;
    }

    public final void addPackage(Context context, String packageName, boolean isReplace) {
        // An empty result, which includes a query that threw, makes the whole method do nothing.
        List<ResolveInfo> allApps = queryLauncherActivities(context, packageName);
        if (allApps.size() > 0) {
            // Offset for the ranks of newly stored apps. It grows only when an app is actually
            // added. For example, if nextAppIndex returned 10 each time, the new apps would get
            // ranks 11, 12 and so on.
            int order = 1;
            for (ResolveInfo info : allApps) {
                AppInfo app = new AppInfo(context.getPackageManager(), info, this.callbacks);
                if (!ItemDatabase.isAppAdded(context, packageName, app.getClassName())) {
                    Log.i("app", "addPackage title=" + app.title);
                    app.rank = ItemDatabase.nextAppIndex(context) + order;
                    // This is the same container value getVisibleApps keeps, so the new app
                    // appears there unless it is locked.
                    app.container = -200;
                    app.spanX = 1;
                    app.itemType = 0;
                    app.needsSync = isReplace;
                    ItemDatabase.addItemAndSync(context, app, isReplace);
                    addNewApp(app);
                    order++;
                } else if (!isReplace) {
                    AppInfo info2 = findComponent(this.data, app.componentName);
                    if (info2 != null && info2.isPlaceholder) {
                        this.pendingFinish = true;
                        info2.isPlaceholder = false;
                        info2.firstInstallTime = app.firstInstallTime;
                        info2.iconBitmap = app.iconBitmap;
                        info2.title = app.title;
                    }
                }
            }
        }
    }

    /**
     * Walks backwards so that removing index i does not shift entries that are still to be
     * visited. Each match is logged in removed, deleted from the database and has its icon
     * dropped.
     */
    public final void removePackage(Context context, String packageName) {
        List<AppInfo> apps = this.data;
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo info = (AppInfo) apps.get(i);
            ComponentName component = info.componentName;
            if (packageName.equals(component.getPackageName())) {
                this.removed.add(info);
                apps.remove(i);
                Log.i("app", "removePackage title=" + info.title);
                ItemDatabase.deleteItem(context, info);
                this.callbacks.removeIcon(component);
            }
        }
    }

    /**
     * When the package has launcher activities, first removes its entries whose class no longer
     * resolves, then adds new activities and refreshes existing ones. When it has none, removes
     * every entry of the package.
     */
    public final void updatePackage(Context context, String packageName) {
        List<ResolveInfo> matches = queryLauncherActivities(context, packageName);
        AppInfo info;
        ComponentName name;
        boolean matched;
        AppInfo info2;
        int i;
        ComponentName name2;
        if (matches.size() > 0) {
            // Walks backwards so removal by index is safe. Each entry's class name is compared
            // with activityInfo.name of every result.
            for (int i2 = this.data.size() - 1; i2 >= 0; i2--) {
                info = this.data.get(i2);
                name = info.componentName;
                if (packageName.equals(name.getPackageName())) {
                    String className = name.getClassName();
                    Iterator<ResolveInfo> iterator = matches.iterator();
                    matched = false;
                    while (iterator.hasNext()) {
                        if (((ResolveInfo) iterator.next()).activityInfo.name.equals(className)) {
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        this.removed.add(info);
                        this.callbacks.removeIcon(name);
                        this.data.remove(i2);
                        ItemDatabase.deleteItem(context, info);
                    }
                }
            }
            // Second pass: each result is looked up in data by both its package and class name.
            int matchCount = matches.size();
            for (i = 0; i < matchCount; i++) {
                ResolveInfo appResolveInfo = (ResolveInfo) matches.get(i);
                String appPackage = appResolveInfo.activityInfo.applicationInfo.packageName;
                String appClass = appResolveInfo.activityInfo.name;
                info2 = null;
                for (AppInfo checkApp : this.data) {
                    name2 = checkApp.componentName;
                    if (appPackage.equals(name2.getPackageName()) && appClass.equals(name2.getClassName())) {
                        info2 = checkApp;
                        break;
                    }
                }
                if (info2 == null) {
                    AppInfo app = new AppInfo(context.getPackageManager(), appResolveInfo, this.callbacks);
                    // The database check uses the packageName argument, while the lookup above
                    // used the result's own package name.
                    if (!ItemDatabase.isAppAdded(context, packageName, app.getClassName())) {
                        // Every new app here gets nextAppIndex + 1 with no running offset, unlike
                        // addPackage. It is stored with addItem rather than addItemAndSync.
                        app.rank = ItemDatabase.nextAppIndex(context) + 1;
                        app.container = -200;
                        app.spanX = 1;
                        app.itemType = 0;
                        ItemDatabase.addItem(context, app);
                        addNewApp(app);
                    }
                } else {
                    // The cached entry is dropped only when it exists and its title is "n/a" or
                    // empty. A missing entry or a real title leaves the cache alone before
                    // updateAppInfo runs.
                    IconCacheEntry entry = (IconCacheEntry) this.callbacks.iconMap.get(info2.componentName);
                    if (!(entry == null || (!"n/a".equals(entry.title) && !TextUtils.isEmpty(entry.title)))) {
                        this.callbacks.removeIcon(info2.componentName);
                    }
                    this.callbacks.updateAppInfo(info2, appResolveInfo);
                    this.updated.add(info2);
                }
            }
            return;
        }
        // Also reached when the query threw, because queryLauncherActivities then returns an empty
        // list.
        for (int i2 = this.data.size() - 1; i2 >= 0; i2--) {
            info = (AppInfo) this.data.get(i2);
            name = info.componentName;
            if (packageName.equals(name.getPackageName())) {
                this.removed.add(info);
                this.callbacks.removeIcon(name);
                this.data.remove(i2);
                ItemDatabase.deleteItem(context, info);
            }
        }
    }

    /**
     * Asks for MAIN/LAUNCHER activities limited to one package. Never returns null: a query that
     * throws or yields null gives an empty list.
     */
    public static List<ResolveInfo> queryLauncherActivities(Context context, String packageName) {
        List<ResolveInfo> apps = null;
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        mainIntent.setPackage(packageName);
        try {
            apps = pm.queryIntentActivities(mainIntent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps == null ? new ArrayList<>() : apps;
    }

    /**
     * Linear scan using ComponentName.equals, so the cost grows with the length of the list.
     */
    private static boolean containsComponent(ArrayList<AppInfo> apps, ComponentName componentName) {
        int appCount = apps.size();
        for (int i = 0; i < appCount; i++) {
            if (((AppInfo) apps.get(i)).componentName.equals(componentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as containsComponent, but returns the first matching AppInfo, or null.
     */
    private static AppInfo findComponent(ArrayList<AppInfo> apps, ComponentName componentName) {
        int appCount = apps.size();
        for (int i = 0; i < appCount; i++) {
            AppInfo info = (AppInfo) apps.get(i);
            if (info.componentName.equals(componentName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Only visible (not locked) apps in the -200 container; trimmed when some were filtered out.
     */
    public final ArrayList<AppInfo> getVisibleApps() {
        ArrayList<AppInfo> allApps = this.data;
        // Sized for the case where every app is kept. For example, with 10 apps of which 3 are
        // filtered out, capacity 10 is trimmed to 7.
        ArrayList<AppInfo> appItems = new ArrayList<>(allApps.size());
        int appCount = allApps.size();
        for (int i = 0; i < appCount; i++) {
            AppInfo info = (AppInfo) allApps.get(i);
            if (info.container == -200 && !info.isLocked) {
                appItems.add(info);
            }
        }
        if (allApps.size() != appItems.size()) {
            appItems.trimToSize();
        }
        return appItems;
    }

    /**
     * True when any locked app in data has a container equal to the folder's id. Unlocked apps in
     * that folder do not count.
     */
    public final boolean containsShortcut(FolderInfo folderInfo) {
        for (AppInfo info : this.data) {
            if (info.container == folderInfo.id && info.isLocked) {
                return true;
            }
        }
        return false;
    }
}
