package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.adapt.ShortcutStore;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Maintains in-memory state of the Launcher. It is expected that there should be only one
 * LauncherModel object held in a static. Also provide APIs for updating the database state for the
 * Launcher.
 * <p>
 * The workspace (desktop, hotseat and their folders and widgets) comes from the favorites table, the
 * drawer from the all_app table and the package manager. Both are loaded on the worker thread and
 * bound to the launcher on the main thread; package broadcasts update both.
 */
public class LauncherModel extends BroadcastReceiver {

    static final String TAG = "Launcher.Model";

    /** How many workspace items are bound in one pass of the main thread. */
    private static final int ITEMS_CHUNK = 6;

    // The workspace items, shared by every model: only the worker thread changes them, through the
    // tasks it runs.

    /** Every workspace item by id, folder contents included. */
    static final HashMap<Long, ItemInfo> itemsById = new HashMap<Long, ItemInfo>();

    /** The items placed on the desktop or the hotseat (not the widgets, nor folder contents). */
    static final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();

    static final ArrayList<LauncherAppWidgetInfo> appWidgetInfos = new ArrayList<LauncherAppWidgetInfo>();

    static final ArrayList<CmaWidgetInfo> cmaWidgetInfos = new ArrayList<CmaWidgetInfo>();

    static final HashMap<Long, FolderInfo> foldersById = new HashMap<Long, FolderInfo>();

    /** The icon bytes stored in the rows of shortcuts, kept to see whether the icon changed. */
    static final HashMap<Object, byte[]> dirtyItems = new HashMap<Object, byte[]>();

    private static final HandlerThread workerThread = new HandlerThread("launcher-loader");

    static {
        workerThread.start();
    }

    /**
     * Must stay after the static block. Statics initialize in textual order, and getLooper on a
     * thread not yet started returns null.
     */
    private static final Handler workerHandler = new Handler(workerThread.getLooper());

    public static final Collator collator = Collator.getInstance();

    /** By position in the drawer or in a folder. */
    public static final Comparator<TitledItemInfo> ITEM_COMPARATOR = new ItemOrderComparator();

    /** By title, then by component. */
    public static final Comparator<AppInfo> APP_NAME_COMPARATOR = new AppNameComparator();

    /** By title; untitled items go after. */
    public static final Comparator<TitledItemInfo> titleComparator = new TitleComparator();

    /** The newest install first. */
    public static final Comparator<AppInfo> installBeforeComparator = new DescendingCountComparator();

    /** The oldest install first. */
    public static final Comparator<AppInfo> installAfterComparator = new AscendingCountComparator();

    private static int cellCountX = 4;
    private static int cellCountY = 4;

    private static LauncherApplication sApp;

    final LauncherApplication app;
    final IconCache iconCache;
    public final AppList allAppsList;
    final Object lock = new Object();

    /** Runs the binding on the main thread. */
    final Handler handler = new Handler(Looper.getMainLooper());

    WeakReference<LauncherCallbacks> callbacks;

    /** The drawer was filled from the package manager, so its order is arranged once shown. */
    public boolean pendingArrange;

    /**
     * Read and replaced only under lock.
     */
    private ModelHost loaderTask;
    private volatile boolean workspaceLoaded;
    /**
     * Volatile because these flags are written on the worker and main threads and read without the
     * lock.
     */
    private volatile boolean allAppsLoaded;
    private volatile boolean loadingApps;
    private volatile boolean loadingDrawer;
    private final ArrayList<PackageUpdate> deferredUpdates = new ArrayList<PackageUpdate>();

    public LauncherModel(LauncherApplication app, IconCache iconCache) {
        this.app = app;
        this.iconCache = iconCache;
        this.allAppsList = new AppList(iconCache);
        // The last model made supplies the context for the static grid getters.
        sApp = app;
    }

    public static Handler getWorkerHandler() {
        return workerHandler;
    }

    /**
     * Runs the runnable on the worker thread, or at once when called there.
     */
    static void runOnWorkerThread(Runnable r) {
        // Called on the worker thread, the runnable runs at once, ahead of any task still queued
        // there.
        if (workerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            workerHandler.post(r);
        }
    }

    // ---- the grid -------------------------------------------------------------------------------

    public static int getCellCountX() {
        return cellCountX;
    }

    public static int getCellCountY() {
        return cellCountY;
    }

    /** The workspace grid changed: items are placed in cellCountX by cellCountY cells. */
    static void updateGridSize(int countX, int countY) {
        cellCountX = countX;
        cellCountY = countY;
    }

    /** The columns of the grid chosen when the launcher was first set up ("4"). */
    public static int getDefaultColumns() {
        return readGridSetting("column", 4);
    }

    /** The rows of the grid chosen when the launcher was first set up (4 or 5). */
    public static int getDefaultRows() {
        return readGridSetting("row", 5);
    }

    private static int readGridSetting(String key, int fallback) {
        // Before any model is made there is no context to read from, so the default applies.
        if (sApp == null) {
            return fallback;
        }
        // MODE_MULTI_PROCESS reads the file again, so a value written from another process is
        // seen.
        SharedPreferences prefs = sApp.getSharedPreferences("workspace_row_column",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        try {
            // Values are stored as strings. One that doesn't parse gives the default.
            return Integer.parseInt(prefs.getString(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A number that names a cell of a container's screen, for the child views' ids. */
    static int getCellLayoutChildId(long container, int screen, int localCellX, int localCellY) {
        // Each part keeps only its low 8 bits. Container -100, screen 2 and cell (3, 1) give
        // 0x9C020301, a negative int. Parts over 255 wrap, so such cells share an id.
        return ((int) container & 0xFF) << 24 | (screen & 0xFF) << 16 | (localCellX & 0xFF) << 8
                | (localCellY & 0xFF);
    }

    // ---- the database ---------------------------------------------------------------------------

    /**
     * Adds an item to the database at the given place; the item gets a new id.
     */
    static void addItemToDatabase(Context context, ItemInfo item, long container, int screen, int cellX,
            int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        // The id is taken here, before the insert is queued, so the caller can use item.id as soon
        // as this returns.
        item.id = app.getProvider().generateNewFavoriteId();
        ContentValues values = new ContentValues();
        item.writeToValues(values);
        values.put("_id", item.id);
        runOnWorkerThread(new AddItemTask(context.getContentResolver(), values, item));
    }

    /**
     * Adds the item, or moves it when it has a row already.
     */
    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, int screen,
            int cellX, int cellY) {
        // -1 in either field means the item has no row yet.
        if (item.container == -1L || item.id == -1L) {
            addItemToDatabase(context, item, container, screen, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screen, cellX, cellY);
        }
    }

    /**
     * Moves an item to another place; its row is updated on the worker thread.
     */
    static void moveItemInDatabase(Context context, ItemInfo item, long container, int screen, int cellX,
            int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        // The hotseat keeps its items on screen 0 whatever page the workspace shows.
        item.screen = container == -101L ? 0 : screen;
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", item.screen);
        // The rank is written too, though no new one is passed in, so set item.rank before
        // calling.
        values.put("app_index", item.rank);
        updateItemInDatabase(context, item, values, "moveItemInDatabase");
    }

    /**
     * Writes every field of the item to its row.
     */
    static void updateItem(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.writeToValues(values);
        updateItemInDatabase(context, item, values, "updateItem");
    }

    private static void updateItemInDatabase(Context context, ItemInfo item, ContentValues values,
            String caller) {
        Uri uri = ContentUriBuilder.getContentUri(item.id);
        runOnWorkerThread(new UpdateItemTask(context.getContentResolver(), uri, values, item.id, item, caller));
    }

    /**
     * Removes the item's row, and the item from the model.
     */
    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        Uri uri = ContentUriBuilder.getContentUri(item.id);
        runOnWorkerThread(new DeleteItemTask(context.getContentResolver(), uri, item));
    }

    /**
     * Removes a folder and its contents, rows and model entries alike.
     */
    static void deleteFolderContentsFromDatabase(Context context, FolderInfo folder) {
        runOnWorkerThread(new DeleteContainerTask(context.getContentResolver(), folder));
    }

    /**
     * True when a shortcut with this title and intent is stored already.
     */
    static boolean shortcutExists(Context context, String title, Intent intent) {
        // Matches the exact string of intent.toUri(0), so the same target with other flags or
        // extras counts as a different shortcut.
        Cursor c = context.getContentResolver().query(ContentUriBuilder.CONTENT_URI,
                new String[] { "title", "intent" }, "title=? and intent=?",
                new String[] { title, intent.toUri(0) }, null);
        boolean result = false;
        // No cursor counts as not found.
        if (c != null) {
            try {
                result = c.moveToFirst();
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * The place of every stored workspace item, read from the database: for finding free cells
     * when no launcher is running.
     */
    static ArrayList<ItemInfo> loadWorkspaceItems(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        Cursor c = context.getContentResolver().query(ContentUriBuilder.CONTENT_URI,
                new String[] { "itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY" },
                null, null, null);
        if (c == null) {
            return items;
        }
        try {
            while (c.moveToNext()) {
                ItemInfo item = new ItemInfo();
                item.itemType = c.getInt(0);
                item.container = c.getLong(1);
                item.screen = c.getInt(2);
                item.cellX = c.getInt(3);
                item.cellY = c.getInt(4);
                item.spanX = c.getInt(5);
                item.spanY = c.getInt(6);
                items.add(item);
            }
        } catch (Exception e) {
            // A read that fails partway returns no items rather than some.
            items.clear();
        } finally {
            c.close();
        }
        return items;
    }

    /**
     * The workspace folder of the given id: from the map when it is there, else read from its row
     * and added to the map.
     */
    static FolderInfo getFolderById(Context context, HashMap<Long, FolderInfo> folders, long id) {
        FolderInfo folder = folders.get(id);
        if (folder != null) {
            return folder;
        }
        // itemType 2 is a folder, so a row of another type with this id is not returned.
        Cursor c = context.getContentResolver().query(ContentUriBuilder.CONTENT_URI, null,
                "_id=? and itemType=?", new String[] { String.valueOf(id), "2" }, null);
        if (c == null) {
            return null;
        }
        try {
            if (c.moveToFirst()) {
                FolderInfo2 folderInfo = new FolderInfo2();
                folderInfo.id = id;
                folderInfo.title = c.getString(c.getColumnIndexOrThrow("title"));
                folderInfo.container = c.getLong(c.getColumnIndexOrThrow("container"));
                folderInfo.screen = c.getInt(c.getColumnIndexOrThrow("screen"));
                folderInfo.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                folderInfo.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                folderInfo.categoryKey = c.getString(c.getColumnIndexOrThrow("folder_type"));
                // Only a found folder goes into the map. A missing one is queried again on each
                // call.
                folders.put(id, folderInfo);
                return folderInfo;
            }
        } finally {
            c.close();
        }
        return null;
    }

    /** Orders two labels as the drawer does. */
    public static int compareLabels(String label1, String label2) {
        // A null label compares as the empty string, so it sorts before any non-empty label.
        return collator.compare(label1 == null ? "" : label1, label2 == null ? "" : label2);
    }

    // ---- the callbacks --------------------------------------------------------------------------

    /**
     * Sets the launcher that the model binds to; the loader stops when it changes.
     */
    public final void setCallbacks(LauncherCallbacks launcher) {
        // Any running loader is stopped first so it can't bind to the launcher being replaced.
        synchronized (lock) {
            if (loaderTask != null) {
                loaderTask.stopLocked();
                loaderTask = null;
            }
            // The reference is weak, so a launcher that is gone reads as null. clearCallbacks
            // stores a reference to null.
            callbacks = new WeakReference<LauncherCallbacks>(launcher);
        }
    }

    public final void clearCallbacks() {
        setCallbacks(null);
    }

    final LauncherCallbacks getCallbacks() {
        WeakReference<LauncherCallbacks> ref = callbacks;
        return ref != null ? ref.get() : null;
    }

    // ---- loading --------------------------------------------------------------------------------

    /**
     * Loads the workspace and the drawer and binds them to the launcher. A launcher that is paused
     * takes the load when it resumes.
     */
    public final void startLoader(Context context, boolean isLaunching) {
        synchronized (lock) {
            LauncherCallbacks current = getCallbacks();
            if (current == null) {
                return;
            }
            // A paused launcher keeps the request and starts the load itself when it resumes.
            if (current.setLoadOnResume()) {
                return;
            }
            if (loaderTask != null) {
                // A restart keeps the launching state of the load it replaces.
                isLaunching = isLaunching || loaderTask.isLaunching;
                loaderTask.stopLocked();
            }
            workspaceLoaded = false;
            loaderTask = new ModelHost(this, app, isLaunching);
            workerHandler.post(loaderTask);
        }
    }

    public final void stopLoader() {
        synchronized (lock) {
            if (loaderTask != null) {
                loaderTask.stopLocked();
                loaderTask = null;
            }
        }
    }

    public final boolean isAllAppsLoaded() {
        return allAppsLoaded;
    }

    final void setAllAppsLoaded() {
        allAppsLoaded = true;
        loadingDrawer = false;
        handler.post(new DeferredCallback(this));
    }

    /** The drawer's items could not reach the launcher; the next bound workspace loads them again. */
    final void onDrawerNotBound() {
        loadingDrawer = false;
    }

    /** The drawer may be arranged once its apps were put in order by the package manager's fill. */
    public final boolean isArrangeEnabled() {
        return allAppsLoaded;
    }

    final void setWorkspaceLoaded() {
        workspaceLoaded = true;
    }

    static void beginLoad(LauncherModel model) {
        model.loadingApps = true;
    }

    static void endLoad(LauncherModel model) {
        model.loadingApps = false;
    }

    /**
     * The launcher bound its workspace: the drawer is loaded next (once); a launcher made again
     * after that gets the loaded drawer's items; else the custom widgets are bound again.
     */
    public final void onBindingFinished(Launcher launcher) {
        // loadingDrawer keeps a second workspace bind from starting another drawer load while one
        // runs. setAllAppsLoaded and onDrawerNotBound clear it.
        if (!allAppsLoaded) {
            if (loadingDrawer) {
                return;
            }
            synchronized (lock) {
                loadingDrawer = true;
                ModelHost host = new ModelHost(this, app, false);
                host.drawerOnly = true;
                workerHandler.post(host);
            }
        } else if (launcher.mAppsCustomizeContent.getApps() == null) {
            // A launcher made again has no drawer items yet, so it gets the stored ones without a
            // new load.
            launcher.bindAllApplications(ItemDatabase.loadAllItems());
        } else {
            loadWidgets(this);
        }
    }

    /**
     * The drawer showed its first apps: the apps installed or removed while the launcher was away
     * are looked for, then the custom widgets are bound.
     */
    public final void onFirstAppsBound(Launcher launcher) {
        // Skipped while beginLoad has marked a load running, until endLoad clears it.
        if (!loadingApps) {
            workerHandler.post(new LoadCallbacksTask(this, launcher));
        }
    }

    /**
     * Reads the drawer again after its table was rebuilt, and binds it.
     */
    public final void reload(Launcher launcher) {
        synchronized (lock) {
            allAppsLoaded = false;
            // Set here so onBindingFinished won't start a second drawer load in the meantime.
            loadingDrawer = true;
            ModelHost host = new ModelHost(this, app, false);
            host.drawerOnly = true;
            workerHandler.post(host);
        }
    }

    /**
     * Adds the apps the package manager has and the drawer lacks (installed while the launcher was
     * away); returns them. Runs on the worker thread.
     */
    final ArrayList<AppInfo> loadAllApps(Context context) {
        ArrayList<AppInfo> added = new ArrayList<AppInfo>();
        List<ResolveInfo> activities = AppList.queryLauncherActivities(context, null);
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.applicationInfo.packageName;
            // Theme packages are never added to the drawer.
            if (com.zenlanor.cma.DeviceUtils.isThemePackage(packageName, null)) {
                continue;
            }
            ComponentName component = new ComponentName(packageName, info.activityInfo.name);
            // Apps already in the drawer keep their entry, so only activities the drawer lacks are
            // added.
            if (findApp(component) != null) {
                continue;
            }
            AppInfo app = new AppInfo(pm, info, iconCache);
            app.rank = ItemDatabase.nextAppIndex(context) + 1;
            app.container = -200L;
            app.isNew = true;
            ItemDatabase.addItemAndSync(context, app, false);
            allAppsList.addApp(app);
            added.add(app);
        }
        return added;
    }

    /**
     * Drops the drawer apps whose activity is gone (removed while the launcher was away) and
     * refreshes placeholders; returns the apps that became shown with their real titles. Runs on the
     * worker thread.
     */
    static ArrayList<AppInfo> loadAppItems(LauncherModel model, Context context) {
        ArrayList<AppInfo> shown = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> apps = model.allAppsList.data;
        // Walks backwards so removing entry i doesn't shift the entries still to be checked.
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo app = apps.get(i);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(app.componentName);
            ResolveInfo info = pm.resolveActivity(intent, 0);
            // No launcher activity resolves any more, so the app leaves the list, the icon cache
            // and the database.
            if (info == null) {
                apps.remove(i);
                model.iconCache.removeIcon(app.componentName);
                ItemDatabase.deleteItem(context, app);
            } else if (app.isPlaceholder) {
                app.isPlaceholder = false;
                model.iconCache.updateAppInfo(app, info);
                shown.add(app);
            }
        }
        return shown;
    }

    /**
     * Loads and binds the launcher's own custom widgets.
     */
    static void loadWidgets(LauncherModel model) {
        LauncherCallbacks current = model.getCallbacks();
        if (current instanceof Launcher) {
            // Runs on a thread of its own, not the worker, so loading the widgets doesn't hold
            // back queued model tasks.
            new Thread(new CmaWidgetLoader(model, (Launcher) current), "CmaWidgetLoader").start();
        }
    }

    /**
     * Runs the package changes that came while the drawer was loading.
     */
    static void runDeferred(LauncherModel model) {
        // Posted in arrival order. The list is locked so queuePackageUpdate can't add to it while
        // it is drained.
        synchronized (model.deferredUpdates) {
            for (PackageUpdate update : model.deferredUpdates) {
                enqueuePackageUpdated(model, update);
            }
            model.deferredUpdates.clear();
        }
    }

    private static void enqueuePackageUpdated(LauncherModel model, PackageUpdate update) {
        workerHandler.post(new PackageChangeRunnable(model, update.type, update.packages));
    }

    final AppInfo findApp(ComponentName component) {
        for (AppInfo info : allAppsList.data) {
            if (info.componentName != null && info.componentName.equals(component)) {
                return info;
            }
        }
        return null;
    }

    // ---- shortcuts ------------------------------------------------------------------------------

    /**
     * The shortcut that an app's "create shortcut" activity returned, or that another app asked to
     * install: its intent, name and icon from the extras. Null without an intent.
     */
    final ShortcutInfo infoFromShortcutIntent(Context context, Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            Log.e(TAG, "Can't construct ShortcutInfo with null intent");
            return null;
        }
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        ShortcutInfo info = new ShortcutInfo();
        Bitmap icon = null;
        // The icon extra may be any Parcelable. Only a Bitmap is used, and it marks the icon as
        // custom.
        if (bitmap instanceof Bitmap) {
            icon = BitmapUtils.createIconBitmap(new BitmapDrawable(context.getResources(), (Bitmap) bitmap),
                    context, 1);
            info.customIcon = true;
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra instanceof Intent.ShortcutIconResource) {
                info.iconResource = (Intent.ShortcutIconResource) extra;
                info.dynamicIcon = true;
                info.updateIcon(context, iconCache);
                icon = info.icon;
            }
        }
        // With neither icon given, or with a resource that failed to load, the default icon stands
        // in.
        if (icon == null) {
            icon = iconCache.getDefaultBitmap();
        }
        info.icon = icon;
        info.title = name;
        info.intent = intent;
        // An intent without a component gets no key.
        if (intent.getComponent() != null) {
            info.key = ShortcutStore.INSTANCE.findKey(intent.getComponent().getPackageName(),
                    intent.getComponent().getClassName());
        }
        return info;
    }

    /**
     * The shortcut that an app's launcher activity gets on the workspace; its title comes from the
     * cursor at titleIndex, or from the activity. Null when the intent names no installed activity.
     */
    final ShortcutInfo getShortcutInfo(PackageManager manager, Intent intent, Context context, Cursor c,
            int iconIndex, int titleIndex) {
        ComponentName componentName = intent.getComponent();
        // Only an intent naming a component is accepted, since the icon and the key both need it.
        if (componentName == null) {
            return null;
        }
        ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return null;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 0;
        Bitmap icon = iconCache.getIcon(componentName, resolveInfo);
        // The icon comes from the cache first, then from the row's stored bytes, then from the
        // default.
        if (icon == null && c != null && iconIndex >= 0) {
            icon = getIconFromCursor(c, iconIndex);
        }
        if (icon == null) {
            icon = iconCache.getDefaultBitmap();
        }
        info.icon = icon;
        if (c != null && titleIndex >= 0) {
            info.title = c.getString(titleIndex);
        }
        // The title comes from the row first, then from the activity's label, then from the class
        // name.
        if (TextUtils.isEmpty(info.title)) {
            info.title = resolveInfo.activityInfo.loadLabel(manager);
        }
        if (info.title == null) {
            info.title = componentName.getClassName();
        }
        info.intent = intent;
        info.key = ShortcutStore.INSTANCE.findKey(componentName.getPackageName(), componentName.getClassName());
        return info;
    }

    static Bitmap getIconFromCursor(Cursor c, int iconIndex) {
        byte[] data = c.getBlob(iconIndex);
        if (data == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The icon of a shortcut row whose icon is a resource of a package; null when it is gone.
     */
    final Bitmap getIconFromResource(Context context, Intent.ShortcutIconResource resource) {
        try {
            android.content.res.Resources resources = context.getPackageManager()
                    .getResourcesForApplication(resource.packageName);
            int id = resources.getIdentifier(resource.resourceName, null, null);
            // getIdentifier returns 0 when no resource has that name.
            if (id == 0) {
                return null;
            }
            Drawable drawable = iconCache.loadDrawable(resources, id);
            return BitmapUtils.createIconBitmap(drawable, context, 1);
        } catch (Exception e) {
            return null;
        }
    }

    static Intent parseIntent(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            // A malformed stored intent reads as null, as a missing one does.
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    // ---- package broadcasts ---------------------------------------------------------------------

    /**
     * Package and storage changes update the drawer and the workspace; a new locale or
     * configuration reloads both.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Uri data = intent.getData();
            // For these actions the data is a package: URI whose scheme-specific part is the
            // package name.
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // op 1 is added, 2 changed, 3 removed, and 4 and 5 below are storage unavailable and
            // available. 0 means nothing is queued.
            int op = 0;
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                op = 2;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    op = 3;
                }
                // A package being replaced is added again right after.
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // A package that was replaced arrives as ADDED with EXTRA_REPLACING and is handled
                // as a change.
                op = replacing ? 2 : 1;
            }
            if (op != 0) {
                queuePackageUpdate(op, new String[] { packageName });
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            queuePackageUpdate(5, packages);
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            queuePackageUpdate(4, packages);
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            // App labels are read again in the new language, and every app is updated so that the
            // icons showing it take its new label.
            iconCache.clearCache();
            // The cache is cleared before the reload so labels are read again in the new language.
            reloadAll();
            queuePackageUpdate(2, appPackages());
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            android.content.res.Configuration config = context.getResources().getConfiguration();
            // lastMcc starts at -1, which no mcc equals, so the first configuration change always
            // reloads. Other configuration changes reload nothing.
            if (config.mcc != lastMcc) {
                lastMcc = config.mcc;
                reloadAll();
            }
        }
    }

    private int lastMcc = -1;

    /** The packages of the drawer's apps. */
    private String[] appPackages() {
        // Several activities of one package give the package once, in drawer order.
        LinkedHashSet<String> packages = new LinkedHashSet<String>();
        synchronized (lock) {
            for (AppInfo app : allAppsList.data) {
                packages.add(app.componentName.getPackageName());
            }
        }
        return packages.toArray(new String[packages.size()]);
    }

    private void reloadAll() {
        // Cleared even with no launcher, so later package changes wait in deferredUpdates until
        // the drawer loads again.
        allAppsLoaded = false;
        LauncherCallbacks current = getCallbacks();
        if (current != null) {
            startLoader(app, false);
        }
    }

    /**
     * Runs a package change on the worker thread, or keeps it until the drawer is loaded.
     */
    final void queuePackageUpdate(int op, String[] packages) {
        // A null or empty package list queues nothing.
        if (packages == null || packages.length == 0) {
            return;
        }
        PackageUpdate update = new PackageUpdate(this);
        update.type = op;
        update.packages = packages;
        // Before the drawer is loaded, changes wait in deferredUpdates until runDeferred posts
        // them.
        if (allAppsLoaded) {
            enqueuePackageUpdated(this, update);
        } else {
            synchronized (deferredUpdates) {
                deferredUpdates.add(update);
            }
        }
    }

    // ---- debugging ------------------------------------------------------------------------------

    public final void dumpState() {
        Log.d(TAG, "callbacks=" + callbacks);
        Log.d(TAG, "workspaceLoaded=" + workspaceLoaded + " allAppsLoaded=" + allAppsLoaded);
        Log.d(TAG, "apps=" + allAppsList.data.size() + " added=" + allAppsList.added.size()
                + " removed=" + allAppsList.removed.size() + " updated=" + allAppsList.updated.size());
        synchronized (lock) {
            Log.d(TAG, "workspaceItems=" + workspaceItems.size() + " folders=" + foldersById.size()
                    + " appWidgets=" + appWidgetInfos.size() + " cmaWidgets=" + cmaWidgetInfos.size());
        }
        if (loaderTask != null) {
            loaderTask.dumpState();
        } else {
            Log.d(TAG, "loaderTask=null");
        }
    }
}
