/*
 * Runs one model load on a worker thread, choosing the drawer or the workspace by drawerOnly. The
 * workspace path clears the model's static collections under model.lock, rebuilds them from the
 * favorites rows, and deletes rows it cannot load. It then posts bind runnables in a fixed order
 * on model.handler. The drawer path may first refill the all_app table from the package manager,
 * then rebuilds ItemDatabase's maps and the model's app list. stopLocked sets a volatile flag that
 * the read loops check; once it is set, tryGetCallbacks returns null to work already posted.
 */
package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One load of the model on the worker thread: the workspace from the favorites table, bound to the
 * launcher in passes on the main thread; or the drawer from the all_app table and the package
 * manager. A load stops as soon as the model starts another one.
 */
final class ModelHost implements Runnable {

    final LauncherModel model;
    final Context context;
    /**
     * When true, the load runs at default thread priority instead of background priority.
     */
    final boolean isLaunching;

    /** Loads the drawer rather than the workspace. */
    boolean drawerOnly;

    /**
     * Volatile, so the worker thread sees a stop set by another thread without taking the model's
     * lock inside its read loops.
     */
    private volatile boolean stopped;

    ModelHost(LauncherModel model, Context context, boolean isLaunching) {
        this.model = model;
        this.context = context;
        this.isLaunching = isLaunching;
    }

    @Override
    public final void run() {
        // Priority drops back to background after the load returns, so later work on this thread
        // does not keep the raised priority.
        Process.setThreadPriority(isLaunching ? Process.THREAD_PRIORITY_DEFAULT
                : Process.THREAD_PRIORITY_BACKGROUND);
        if (drawerOnly) {
            loadAndBindDrawer();
        } else {
            loadAndBindWorkspace();
        }
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    /** Called with the model's lock held. */
    final void stopLocked() {
        // Nothing ever clears the flag, so a stopped instance stays stopped for good.
        stopped = true;
    }

    /**
     * The launcher's callbacks, or null when the load stopped or the launcher changed since the
     * work was posted.
     */
    final LauncherCallbacks tryGetCallbacks(LauncherCallbacks oldCallbacks) {
        // Runs under the same lock as stopLocked, so the stop check and the callbacks read cannot
        // interleave with a stop.
        synchronized (model.lock) {
            if (stopped) {
                return null;
            }
            LauncherCallbacks callbacks = model.getCallbacks();
            // Callbacks are compared by identity. Posted work from this load binds nothing once a
            // different launcher has registered or the launcher has gone.
            if (callbacks != oldCallbacks || callbacks == null) {
                return null;
            }
            return callbacks;
        }
    }

    /** The drawer's items reached the launcher. */
    final void onAllAppsBound() {
        model.setAllAppsLoaded();
    }

    final void dumpState() {
        Log.d(LauncherModel.TAG, "loader: stopped=" + stopped + " launching=" + isLaunching
                + " drawerOnly=" + drawerOnly);
    }

    // ---- the workspace --------------------------------------------------------------------------

    private void loadAndBindWorkspace() {
        // Partial data from a stopped read is never marked loaded or bound.
        loadWorkspace();
        if (stopped) {
            return;
        }
        model.setWorkspaceLoaded();
        bindWorkspace();
    }

    private void loadWorkspace() {
        ContentResolver resolver = context.getContentResolver();
        PackageManager pm = context.getPackageManager();
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        synchronized (model.lock) {
            LauncherModel.workspaceItems.clear();
            LauncherModel.appWidgetInfos.clear();
            LauncherModel.foldersById.clear();
            LauncherModel.itemsById.clear();
            LauncherModel.dirtyItems.clear();
        }
        // Row ids to delete are gathered here and removed only after the cursor is closed.
        ArrayList<Long> itemsToRemove = new ArrayList<Long>();
        Cursor c = resolver.query(ContentUriBuilder.CONTENT_URI, null, null, null, null);
        // With no cursor the collections stay empty. Unless stopped, the caller still marks the
        // workspace loaded and binds an empty workspace.
        if (c == null) {
            return;
        }
        try {
            int idIndex = c.getColumnIndexOrThrow("_id");
            int intentIndex = c.getColumnIndexOrThrow("intent");
            int titleIndex = c.getColumnIndexOrThrow("title");
            int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
            int containerIndex = c.getColumnIndexOrThrow("container");
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int cellXIndex = c.getColumnIndexOrThrow("cellX");
            int cellYIndex = c.getColumnIndexOrThrow("cellY");
            int spanXIndex = c.getColumnIndexOrThrow("spanX");
            int spanYIndex = c.getColumnIndexOrThrow("spanY");
            int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
            int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
            int iconIndex = c.getColumnIndexOrThrow("icon");
            int rankIndex = c.getColumnIndexOrThrow("app_index");
            int codeIndex = c.getColumnIndexOrThrow("code");
            int folderTypeIndex = c.getColumnIndexOrThrow("folder_type");
            // The stop flag is checked before each row, so a superseded load stops within one row.
            while (!stopped && c.moveToNext()) {
                long id = c.getLong(idIndex);
                int itemType = c.getInt(itemTypeIndex);
                long container = c.getLong(containerIndex);
                // Each row has its own try block. A row that throws is logged and skipped but not
                // deleted, and the rows after it still load.
                try {
                    switch (itemType) {
                        case 0:
                        case 1: {
                            // A row whose intent cannot be parsed is deleted.
                            Intent intent = LauncherModel.parseIntent(c.getString(intentIndex));
                            if (intent == null) {
                                itemsToRemove.add(id);
                                continue;
                            }
                            String key = c.getString(codeIndex);
                            ShortcutInfo info;
                            // Type 0 rows are resolved through the package manager. If that fails,
                            // the row survives only through a theme key, and otherwise it is
                            // deleted below.
                            if (itemType == 0) {
                                info = model.getShortcutInfo(pm, intent, context, c, iconIndex, titleIndex);
                                if (info == null) {
                                    info = loadKeyedShortcut(intent, c.getString(titleIndex), key);
                                }
                            } else {
                                info = loadShortcut(c, intent, iconTypeIndex, iconPackageIndex,
                                        iconResourceIndex, iconIndex, titleIndex);
                            }
                            if (info == null) {
                                Log.w(LauncherModel.TAG, "Removing item that can't be started: id=" + id);
                                itemsToRemove.add(id);
                                continue;
                            }
                            info.id = id;
                            info.itemType = itemType;
                            info.intent = intent;
                            // An empty key is stored as "n/a", which loadKeyedShortcut treats the
                            // same as no key.
                            info.key = TextUtils.isEmpty(key) ? "n/a" : key;
                            info.container = container;
                            info.screen = c.getInt(screenIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            info.rank = c.getInt(rankIndex);
                            // Rows in container -100 or -101 are top-level items. Any other
                            // container value is taken as a folder id, and that folder is made on
                            // demand because its own row may come later in the cursor.
                            if (container == -100L || container == -101L) {
                                LauncherModel.workspaceItems.add(info);
                            } else {
                                findOrMakeFolder(LauncherModel.foldersById, container).addItem(info);
                            }
                            LauncherModel.itemsById.put(id, info);
                            // The stored bitmap bytes are kept for items whose icon came from the
                            // row.
                            if (info.customIcon) {
                                LauncherModel.dirtyItems.put(info, c.getBlob(iconIndex));
                            }
                            break;
                        }
                        case 2: {
                            // Reuses a folder that an earlier child row already created, so
                            // children added before this row keep their place.
                            FolderInfo2 folder = findOrMakeFolder(LauncherModel.foldersById, id);
                            folder.title = c.getString(titleIndex);
                            folder.id = id;
                            folder.container = container;
                            folder.screen = c.getInt(screenIndex);
                            folder.cellX = c.getInt(cellXIndex);
                            folder.cellY = c.getInt(cellYIndex);
                            folder.rank = c.getInt(rankIndex);
                            folder.categoryKey = c.getString(folderTypeIndex);
                            if (container == -100L || container == -101L) {
                                LauncherModel.workspaceItems.add(folder);
                            }
                            LauncherModel.itemsById.put(id, folder);
                            LauncherModel.foldersById.put(id, folder);
                            break;
                        }
                        case 4: {
                            int appWidgetId = c.getInt(appWidgetIdIndex);
                            // A widget id the system no longer knows, or one without a provider
                            // package, has its row deleted.
                            AppWidgetProviderInfo provider = widgets.getAppWidgetInfo(appWidgetId);
                            if (provider == null || provider.provider == null
                                    || provider.provider.getPackageName() == null) {
                                Log.e(LauncherModel.TAG, "Deleting widget that isn't installed anymore: id=" + id
                                        + " appWidgetId=" + appWidgetId);
                                itemsToRemove.add(id);
                                continue;
                            }
                            // A widget inside a folder is skipped but its row is kept.
                            if (container != -100L && container != -101L) {
                                Log.e(LauncherModel.TAG, "Widget found outside the desktop and the hotseat - ignoring");
                                continue;
                            }
                            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId);
                            widget.id = id;
                            widget.container = container;
                            widget.screen = c.getInt(screenIndex);
                            widget.cellX = c.getInt(cellXIndex);
                            widget.cellY = c.getInt(cellYIndex);
                            widget.spanX = c.getInt(spanXIndex);
                            widget.spanY = c.getInt(spanYIndex);
                            LauncherModel.itemsById.put(id, widget);
                            LauncherModel.appWidgetInfos.add(widget);
                            break;
                        }
                        case 5: {
                            // For this type the intent column holds a class name, not an intent.
                            IntentBackedItem gadget = loadGadget(c.getString(intentIndex));
                            if (gadget == null) {
                                itemsToRemove.add(id);
                                continue;
                            }
                            gadget.id = id;
                            gadget.container = container;
                            gadget.screen = c.getInt(screenIndex);
                            gadget.cellX = c.getInt(cellXIndex);
                            gadget.cellY = c.getInt(cellYIndex);
                            int spanX = c.getInt(spanXIndex);
                            int spanY = c.getInt(spanYIndex);
                            // Spans only replace the item's own values when they are positive, so
                            // a 0 or negative span in the row keeps the class's defaults.
                            if (spanX > 0) {
                                gadget.spanX = spanX;
                            }
                            if (spanY > 0) {
                                gadget.spanY = spanY;
                            }
                            LauncherModel.itemsById.put(id, gadget);
                            LauncherModel.workspaceItems.add(gadget);
                            break;
                        }
                        default:
                            // Custom widgets (7) are read by CmaWidgetLoader once the workspace is
                            // bound.
                            break;
                    }
                } catch (Exception e) {
                    Log.w(LauncherModel.TAG, "Desktop items loading interrupted at id " + id, e);
                }
            }
        } finally {
            c.close();
        }
        // Children are sorted only after every row has been read, because they arrive in cursor
        // order.
        for (FolderInfo folder : LauncherModel.foldersById.values()) {
            if (folder instanceof FolderInfo2) {
                Collections.sort(((FolderInfo2) folder).children, LauncherModel.ITEM_COMPARATOR);
            }
        }
        // Each id gives one delete call. Rows removed here are gone before the next load.
        for (long id : itemsToRemove) {
            resolver.delete(ContentUriBuilder.getContentUri(id), null, null);
        }
    }

    /**
     * An app shortcut whose activity did not resolve, kept when it stands for a fixed entry that the
     * theme draws (such as "allapp").
     */
    private ShortcutInfo loadKeyedShortcut(Intent intent, String title, String key) {
        // Returning null makes the caller delete the row, so this is the last chance for a type 0
        // row.
        if (TextUtils.isEmpty(key) || "n/a".equalsIgnoreCase(key) || intent.getComponent() == null) {
            return null;
        }
        // The cache finds the icon by component, title and key. A null result means the theme
        // draws nothing for it.
        Bitmap icon = model.iconCache.getIconByName(intent.getComponent(), title, key);
        if (icon == null) {
            return null;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.title = title;
        info.icon = icon;
        info.key = key;
        info.dynamicIcon = true;
        return info;
    }

    /**
     * A shortcut of another app: its icon is the bitmap of the row, or a resource of a package.
     */
    private ShortcutInfo loadShortcut(Cursor c, Intent intent, int iconTypeIndex, int iconPackageIndex,
            int iconResourceIndex, int iconIndex, int titleIndex) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.title = c.getString(titleIndex);
        Bitmap icon = null;
        // iconType 1 means the row holds the bitmap. customIcon is set only when that bitmap
        // decodes, and it is what puts the row's bytes into dirtyItems.
        if (c.getInt(iconTypeIndex) == 1) {
            icon = LauncherModel.getIconFromCursor(c, iconIndex);
            info.customIcon = icon != null;
        } else {
            String packageName = c.getString(iconPackageIndex);
            String resourceName = c.getString(iconResourceIndex);
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(resourceName)) {
                Intent.ShortcutIconResource resource = new Intent.ShortcutIconResource();
                resource.packageName = packageName;
                resource.resourceName = resourceName;
                info.iconResource = resource;
                info.dynamicIcon = true;
                // dynamicIcon is already set even if the resource fails to load below, so the item
                // is still marked as resource-backed.
                icon = model.getIconFromResource(context, resource);
            }
            if (icon == null) {
                // The resource is gone: the bitmap stored with the row stands in for it.
                icon = LauncherModel.getIconFromCursor(c, iconIndex);
            }
        }
        // The last fallback is the icon cache's lookup by intent, so shortcuts reaching this point
        // are not deleted for lack of an icon.
        if (icon == null) {
            icon = model.iconCache.getIcon(intent);
        }
        info.icon = icon;
        return info;
    }

    /**
     * The launcher's own widget that a row names by its class.
     */
    private static IntentBackedItem loadGadget(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // The named class must have a no-argument constructor that can be called from here and
            // must be an IntentBackedItem. Any failure returns null, which deletes the row.
            return (IntentBackedItem) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.w(LauncherModel.TAG, "Unable to load widget " + className, e);
            return null;
        }
    }

    /**
     * An id that is missing, or mapped to a FolderInfo of another subclass, is replaced with a new
     * FolderInfo2 under that id.
     */
    private static FolderInfo2 findOrMakeFolder(HashMap<Long, FolderInfo> folders, long id) {
        FolderInfo folder = folders.get(id);
        if (!(folder instanceof FolderInfo2)) {
            folder = new FolderInfo2();
            folder.id = id;
            folders.put(id, folder);
        }
        return (FolderInfo2) folder;
    }

    private void bindWorkspace() {
        // The callbacks are read once and handed to every runnable, so each can detect through
        // tryGetCallbacks that the launcher changed.
        LauncherCallbacks oldCallbacks = model.getCallbacks();
        if (oldCallbacks == null) {
            Log.w(LauncherModel.TAG, "LoaderTask running with no launcher");
            return;
        }
        ArrayList<ItemInfo> items;
        ArrayList<LauncherAppWidgetInfo> appWidgets;
        HashMap<Long, FolderInfo> folders;
        // Copies are taken under the lock, so a later load clearing the static collections does
        // not empty the lists the posted runnables hold.
        synchronized (model.lock) {
            items = new ArrayList<ItemInfo>(LauncherModel.workspaceItems);
            appWidgets = new ArrayList<LauncherAppWidgetInfo>(LauncherModel.appWidgetInfos);
            folders = new HashMap<Long, FolderInfo>(LauncherModel.foldersById);
        }
        // The screen the launcher shows right now decides which items bind first.
        int currentScreen = oldCallbacks.getCurrentWorkspaceScreen();

        // The hotseat and the page the user sees come first, the other pages after them.
        ArrayList<ItemInfo> hotseatItems = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> currentItems = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> otherItems = new ArrayList<ItemInfo>();
        for (ItemInfo item : items) {
            // The hotseat test comes first, so hotseat items are never counted with the current
            // page, even when their screen number matches.
            if (item.container == -101L) {
                hotseatItems.add(item);
            } else if (item.screen == currentScreen) {
                currentItems.add(item);
            } else {
                otherItems.add(item);
            }
        }

        // The handler runs posts in order: start, hotseat, current-page batches, folders,
        // current-page widgets, other batches, other widgets, finish.
        model.handler.post(new StartBindingRunnable(this, oldCallbacks));
        if (!hotseatItems.isEmpty()) {
            model.handler.post(new BindListRunnable(this, oldCallbacks, hotseatItems));
        }
        // Items are bound in batches of six. For example, 14 items post ranges (0, 6), (6, 6) and
        // (12, 2).
        for (int i = 0; i < currentItems.size(); i += 6) {
            int count = Math.min(6, currentItems.size() - i);
            model.handler.post(new BindRangeRunnable(this, oldCallbacks, currentItems, i, count));
        }
        // Folders are bound after the current page's items and before any widget.
        model.handler.post(new BindMapRunnable(this, oldCallbacks, folders));
        for (LauncherAppWidgetInfo widget : appWidgets) {
            if (widget.screen == currentScreen) {
                model.handler.post(new BindItemRunnable(this, oldCallbacks, widget));
            }
        }
        // Other pages use the same batches of six but a separate runnable type from the current
        // page.
        for (int i = 0; i < otherItems.size(); i += 6) {
            int count = Math.min(6, otherItems.size() - i);
            model.handler.post(new BindRangeAltRunnable(this, oldCallbacks, otherItems, i, count));
        }
        for (LauncherAppWidgetInfo widget : appWidgets) {
            if (widget.screen != currentScreen) {
                model.handler.post(new BindItemAltRunnable(this, oldCallbacks, widget));
            }
        }
        // The finish runnable is posted last, so it runs after every batch and widget of this
        // load.
        model.handler.post(new BindFinishRunnable(this, oldCallbacks));
    }

    // ---- the drawer -----------------------------------------------------------------------------

    private void loadAndBindDrawer() {
        // The drawer is read before the callbacks are fetched, so a stop during the read is caught
        // by the check that follows.
        boolean filled = loadDrawer();
        LauncherCallbacks callbacks = model.getCallbacks();
        // A stopped load, or one with no launcher, reports to the model instead of binding.
        if (stopped || callbacks == null) {
            model.onDrawerNotBound();
            return;
        }
        model.handler.post(new BindCallbacksRunnable(this, callbacks));
        // The badge white list starts as the installed social apps; later the user's picks stay.
        if (filled) {
            // Only a freshly filled table seeds the badge list. Later loads leave the user's
            // choices alone.
            new AppsListSaver(this).run();
        }
    }

    /**
     * Reads the drawer's rows. The first time (the all_app table is new or empty) the table is
     * filled from the package manager, in title order. Returns whether it was filled.
     */
    private boolean loadDrawer() {
        ContentResolver resolver = context.getContentResolver();
        PackageManager pm = context.getPackageManager();
        // The flag file forces a refill even when the table has rows, and it is deleted once the
        // fill is done.
        File flag = context.getFileStreamPath("flag_all_app");
        // For example, no flag file and 0 rows means fill; a flag file and 40 rows also means
        // fill.
        boolean filled = flag.exists() || countDrawerRows(resolver) == 0;
        if (filled) {
            fillDrawer(resolver, pm);
            flag.delete();
            // Marks the model for a rearrange, since fresh rows carry no app_index.
            model.pendingArrange = true;
        }

        // These maps are shared through ItemDatabase, so they are cleared and rebuilt in place
        // rather than replaced.
        Map<Long, TitledItemInfo> items = ItemDatabase.getItemsMap();
        HashMap<Long, FolderInfo> folders = ItemDatabase.getFoldersMap();
        items.clear();
        folders.clear();
        AppList list = model.allAppsList;
        list.data.clear();
        list.added.clear();
        list.removed.clear();
        list.updated.clear();

        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        Cursor c = resolver.query(FavoritesContract.CONTENT_URI_NO_NOTIFICATION, null, null, null, null);
        // With no cursor the maps and the app list stay empty, yet the fill result is still
        // returned.
        if (c == null) {
            return filled;
        }
        try {
            int idIndex = c.getColumnIndexOrThrow("_id");
            int packageIndex = c.getColumnIndexOrThrow("package_name");
            int classIndex = c.getColumnIndexOrThrow("class_name");
            int titleIndex = c.getColumnIndexOrThrow("title");
            int rankIndex = c.getColumnIndexOrThrow("app_index");
            int itemTypeIndex = c.getColumnIndexOrThrow("item_type");
            int hideIndex = c.getColumnIndexOrThrow("hide");
            int containerIndex = c.getColumnIndexOrThrow("container");
            int classifyIndex = c.getColumnIndexOrThrow("is_classify_folder");
            int newIndex = c.getColumnIndexOrThrow("is_new_install");
            int folderTypeIndex = c.getColumnIndexOrThrow("folder_type");
            while (!stopped && c.moveToNext()) {
                long id = c.getLong(idIndex);
                // Rows with item_type 1 are folders. They have no component and go straight into
                // both maps.
                if (c.getInt(itemTypeIndex) == 1) {
                    DrawerFolderInfo folder = new DrawerFolderInfo();
                    folder.id = id;
                    folder.title = c.getString(titleIndex);
                    folder.rank = c.getInt(rankIndex);
                    folder.container = -200L;
                    folder.isClassifyFolder = c.getInt(classifyIndex) == 1;
                    folder.folderType = parseFolderType(c.getString(folderTypeIndex));
                    items.put(id, folder);
                    folders.put(id, folder);
                    continue;
                }
                String packageName = c.getString(packageIndex);
                String className = c.getString(classIndex);
                // Rows without a package or class are skipped but not deleted.
                if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                    continue;
                }
                AppInfo app = new AppInfo();
                app.id = id;
                app.setActivity(new ComponentName(packageName, className));
                app.rank = c.getInt(rankIndex);
                app.container = c.getLong(containerIndex);
                app.isLocked = c.getInt(hideIndex) == 1;
                app.isNew = c.getInt(newIndex) == 1;
                app.title = c.getString(titleIndex);
                // Resolving through the package manager decides whether the app is usable now or
                // only kept as a placeholder.
                ResolveInfo info = pm.resolveActivity(app.intent, 0);
                if (info != null) {
                    model.iconCache.updateAppInfo(app, info);
                    app.flags = info.activityInfo.applicationInfo.flags;
                    try {
                        app.firstInstallTime = pm.getPackageInfo(packageName, 0).firstInstallTime;
                    } catch (PackageManager.NameNotFoundException e) {
                        // The package vanished between resolving and this lookup, so the install
                        // time falls back to 0.
                        app.firstInstallTime = 0L;
                    }
                } else {
                    // The app can't be started now (it may be on storage that is not mounted): it
                    // keeps its place with its stored title until the check after binding.
                    app.isPlaceholder = true;
                    app.iconBitmap = model.iconCache.getDefaultBitmap();
                    if (app.title == null) {
                        app.title = className;
                    }
                }
                apps.add(app);
            }
        } finally {
            c.close();
        }

        // The items map holds the drawer's top level: its folders and the apps outside them.
        Collections.sort(apps, LauncherModel.ITEM_COMPARATOR);
        // Apps were sorted first, so each folder's items list and the top level keep the
        // comparator's order.
        for (AppInfo app : apps) {
            // A container other than -200 is looked up as a drawer folder id.
            if (app.container != -200L) {
                FolderInfo folder = folders.get(app.container);
                if (folder instanceof DrawerFolderInfo) {
                    ((DrawerFolderInfo) folder).items.add(app);
                } else {
                    // The folder is gone: the app goes back to the top of the drawer.
                    ItemDatabase.moveItem(context, app, -200L, false);
                }
            }
            // Tested again after the folder step, so the items map takes every app whose container
            // is -200 at this point.
            if (app.container == -200L) {
                items.put(app.id, app);
            }
            // Every app goes into the model's app list, whether it sits in a folder or not.
            list.addApp(app);
        }
        return filled;
    }

    /**
     * An empty or non-numeric folder_type falls back to 1. For example, "3" gives 3, and "x" gives
     * 1.
     */
    private static int parseFolderType(String folderType) {
        if (TextUtils.isEmpty(folderType)) {
            return 1;
        }
        try {
            return Integer.parseInt(folderType);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int countDrawerRows(ContentResolver resolver) {
        // Only _id is requested, since only the row count is needed. A null cursor counts as 0
        // rows, which triggers a fill.
        Cursor c = resolver.query(FavoritesContract.CONTENT_URI_NO_NOTIFICATION, new String[] { "_id" }, null, null, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Writes a row for every launcher activity, theme packages left out, in title order.
     */
    private void fillDrawer(ContentResolver resolver, PackageManager pm) {
        // The whole table is emptied first, folders included, so the fill starts from nothing.
        resolver.delete(FavoritesContract.CONTENT_URI, null, null);
        List<ResolveInfo> activities = AppList.queryLauncherActivities(context, null);
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(activities.size());
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.applicationInfo.packageName;
            // Packages that DeviceUtils identifies as themes get no drawer row.
            if (DeviceUtils.isThemePackage(packageName, null)) {
                continue;
            }
            apps.add(new AppInfo(pm, info, model.iconCache));
        }
        // Rows are inserted in name order with no app_index, which is why loadDrawer sets
        // pendingArrange.
        Collections.sort(apps, LauncherModel.APP_NAME_COMPARATOR);
        ContentValues[] rows = new ContentValues[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = apps.get(i);
            ContentValues values = new ContentValues();
            values.put("package_name", app.getPackageName());
            values.put("class_name", app.getClassName());
            values.put("title", app.title != null ? app.title.toString() : "");
            values.put("item_type", 0);
            values.put("container", -200);
            values.put("hide", 0);
            values.put("is_new_install", 0);
            rows[i] = values;
        }
        // All rows go in through one bulk insert.
        resolver.bulkInsert(FavoritesContract.CONTENT_URI, rows);
        // If the application has a provider, it reloads its database after the rows are written.
        LauncherProvider provider = ((LauncherApplication) context.getApplicationContext()).getProvider();
        if (provider != null) {
            provider.reloadDatabase();
        }
    }
}
