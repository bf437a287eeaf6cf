/*
 * Keeps the launcher's SQLite database, with a favorites table for workspace items and an all_app
 * table for drawer entries. It also hands out row ids from two in-memory counters, seeded from
 * MAX(_id), that throw until they have been seeded. When the database is first created, the tables
 * are rebuilt, the widget host's ids are released, and default workspace XML may be loaded.
 * loadFavorites walks such a file and sends each element to an add method. Each add method
 * resolves its target, fills the shared ContentValues and inserts through
 * LauncherProvider.insertWithIndex. Items from the row-screen and screen-two files are placed on a
 * four-column grid by counters that persist across calls on the same helper.
 */
package com.zenlanor.cma.clauncher;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;

import com.android.internal.app.ResolverActivity;
import com.android.internal.util.XmlUtils;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.adapt.ShortcutEntry;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.clauncher.R;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Tracks the state of the workspace and all apps database.
 */
final class LauncherDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Next-id counter for favorites, where -1 means not yet read from the table; nextFavoriteId
     * refuses to hand out ids while it is negative.
     */
    private long mMaxFavoritesId = -1;
    /**
     * Counter for all_app ids, where -1 means unread; loadMaxAllAppId also treats 0 as unread, so
     * an empty table is queried again on each load.
     */
    private long mMaxAllAppId = -1;
    /**
     * Number of items placed so far from the row-screen file; it survives across loadFavorites
     * calls, so a later call continues the grid where the earlier one stopped.
     */
    private int s0Cell = 0;
    /**
     * Same running cell count as s0Cell, but for the screen-two file, which is placed on screen 1.
     */
    private int s1Cell = 0;
    private final Context mContext;
    private final AppWidgetHost mAppWidgetHost;

    LauncherDatabaseHelper(Context context) {
        // Opens "000.db" at schema version 26; a lower stored version goes to onUpgrade and a
        // higher one to onDowngrade.
        super(context, "000.db", null, 26);
        mContext = context;
        // Host id 1024 scopes every widget id allocated here; deleteHost in onCreate releases all
        // ids held under it.
        mAppWidgetHost = new AppWidgetHost(context, 1024);

        // In the case where neither onCreate nor onUpgrade gets called, we read the maxId from
        // the DB here
        if (mMaxFavoritesId == -1) {
            // getWritableDatabase runs onCreate or onUpgrade first when needed, and both may
            // already have set the counter; it is queried here only if it is still -1.
            mMaxFavoritesId = queryMaxId(getWritableDatabase(), "favorites");
        }

        // Seeds the all_app counter as well, so nextAllAppId works straight after construction.
        loadMaxAllAppId();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate for a database whose stored version is 0, so on a fresh
        // file this notifies LauncherProvider that it is being initialized.
        if (db.getVersion() == 0) {
            LauncherProvider.setInitialized();
        }
        // Starts the favorites counter at 1, so the first nextFavoriteId during default loading
        // returns 2.
        mMaxFavoritesId = 1;
        // Dropping first makes the create succeed even if a favorites table already exists.
        db.execSQL("DROP TABLE IF EXISTS favorites");
        db.execSQL("CREATE TABLE favorites ("
                + "_id INTEGER PRIMARY KEY,"
                + "title TEXT,"
                + "intent TEXT,"
                + "container INTEGER,"
                + "screen INTEGER,"
                + "cellX INTEGER,"
                + "cellY INTEGER,"
                + "spanX INTEGER,"
                + "spanY INTEGER,"
                + "itemType INTEGER,"
                + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                + "isShortcut INTEGER,"
                + "iconType INTEGER,"
                + "iconPackage TEXT,"
                + "iconResource TEXT,"
                + "icon BLOB,"
                + "uri TEXT,"
                + "displayMode INTEGER,"
                + "app_index INTEGER,"
                + "code TEXT,"
                + "folder_type TEXT"
                + ");");
        // all_app uses AUTOINCREMENT, so bulk inserts without an explicit _id still get ids;
        // reloadDatabase resynchronizes the counter afterwards.
        db.execSQL("DROP TABLE IF EXISTS all_app");
        db.execSQL("CREATE TABLE all_app("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "package_name TEXT," + "class_name TEXT," + "title TEXT,"
                + "app_index INTEGER," + "item_type INTEGER," + "hide INTEGER,"
                + "container INTEGER, "
                + "is_classify_folder INTEGER NOT NULL DEFAULT 0,"
                + "is_new_install INTEGER NOT NULL DEFAULT 0,"
                + "folder_type TEXT" + ");");
        // Calls DeviceUtils.createAllAppFlag with the context right after all_app is created.
        DeviceUtils.createAllAppFlag(mContext);
        if (mAppWidgetHost != null) {
            // Releases every widget id under host 1024, because the favorites rows that referred
            // to them were just dropped; observers of APPWIDGET_RESET_URI are then notified.
            mAppWidgetHost.deleteHost();
            mContext.getContentResolver().notifyChange(
                    LauncherProvider.APPWIDGET_RESET_URI, null);
        }
        // The three default workspace files are loaded only when DeviceUtils.isSignatureInvalid
        // returns true. They are loaded in this order, so the plain layout comes first and the
        // grid counters then fill screens 0 and 1.
        if (DeviceUtils.isSignatureInvalid(mContext)) {
            int workResId = R.xml.default_workspace;
            loadFavorites(db, workResId);
            workResId = R.xml.default_workspace_row_screen;
            loadFavorites(db, workResId);
            workResId = R.xml.default_workspace_screen_two;
            loadFavorites(db, workResId);
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades keep the existing data as it is.
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The schema is left untouched on upgrade; only the id counter is seeded from the existing
        // rows.
        if (mMaxFavoritesId == -1) {
            mMaxFavoritesId = queryMaxId(db, "favorites");
        }

        if (oldVersion != 26) {
            Log.w("LauncherProvider", "Destroying all old data.");
        }
    }

    /**
     * Pre-increments, so with the counter at 7 the call returns 8 and leaves 8 stored; each call
     * consumes one id.
     */
    public final long nextFavoriteId() {
        if (mMaxFavoritesId < 0) {
            throw new RuntimeException("Error: max id was not initialized");
        }
        mMaxFavoritesId += 1;
        return mMaxFavoritesId;
    }

    /**
     * Works like nextFavoriteId on the all_app counter: with a stored 12 it returns 13.
     */
    public final long nextAllAppId() {
        if (mMaxAllAppId < 0) {
            throw new RuntimeException("Error: mMaxAllappId id was not initialized");
        }
        mMaxAllAppId += 1;
        return mMaxAllAppId;
    }

    public final void loadMaxAllAppId() {
        // A value of 0 (empty table) counts as not loaded, so the query runs again until rows
        // exist.
        if (mMaxAllAppId <= 0) {
            mMaxAllAppId = queryMaxId(getWritableDatabase(), "all_app");
        }
    }

    public final void reloadAllAppId() {
        // Resetting to -1 forces loadMaxAllAppId past its guard so the table is read again.
        mMaxAllAppId = -1;
        loadMaxAllAppId();
    }

    /**
     * Reads both id counters again from the tables, after rows were written without them (bulk
     * inserts into all_app take their ids from SQLite).
     */
    public final void reloadDatabase() {
        // Queried directly rather than through a guard, so the counter follows the table even when
        // it was already set.
        mMaxFavoritesId = queryMaxId(getWritableDatabase(), "favorites");
        reloadAllAppId();
    }

    public final long getMaxFavoriteId() {
        return mMaxFavoritesId;
    }

    /** The highest position used in the drawer, 0 when it is empty. */
    public final long getMaxAppIndex() {
        long index = 0;
        // MAX over an empty table yields NULL, which Cursor.getLong reads as 0; that is how the
        // empty case ends up returning 0.
        Cursor c = getReadableDatabase().rawQuery("SELECT MAX(app_index) FROM all_app", null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    index = c.getLong(0);
                }
            } finally {
                c.close();
            }
        }
        return index;
    }

    public final void closeDatabase() {
        // Closes the helper's open database handle; a later getWritableDatabase or
        // getReadableDatabase opens it again.
        close();
    }

    /**
     * Stores which of the launcher's own looks is the theme, for a first start with no theme
     * chosen yet.
     */
    static void saveThemeType(Context context, String type) {
        // MODE_MULTI_PROCESS is requested so other processes reading "spf_theme" reload the file,
        // and commit writes it synchronously before returning.
        context.getSharedPreferences("spf_theme", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit()
                .putString("theme_resource_type_name", type).commit();
    }

    /**
     * Returns MAX(_id) of the named table; the name is concatenated into the SQL, so callers pass
     * only the fixed table names used here.
     */
    private static long queryMaxId(SQLiteDatabase db, String table) {
        long id = -1;
        Cursor c = db.rawQuery("SELECT MAX(_id) FROM " + table, null);

        // get the result
        if (c != null && c.moveToNext()) {
            // On an empty table MAX yields NULL, which getLong reads as 0, so an empty table gives
            // 0 rather than -1.
            id = c.getLong(0);
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // -1 survives only when no cursor or no row came back; an empty table still yields a row
        // and does not reach this throw.
        if (id == -1) {
            throw new RuntimeException("Error: could not query max id");
        }

        return id;
    }

    /**
     * Parses one workspace XML resource inside a single transaction and returns how many top-level
     * elements were added; folders count once, however many children they hold.
     */
    final int loadFavorites(SQLiteDatabase db, int workspaceResourceId) {
        int file1 = R.xml.default_workspace_row_screen;
        int file2 = R.xml.default_workspace_screen_two;
        boolean addDefaultFlag = false;
        // Items from the row-screen file are placed by s0Cell onto screen 0 instead of using their
        // XML coordinates.
        if (workspaceResourceId == file1) {
            addDefaultFlag = true;
        }
        boolean addSecondScreenFlag = false;
        // Items from the screen-two file are placed by s1Cell onto screen 1 in the same way.
        if (workspaceResourceId == file2) {
            addSecondScreenFlag = true;
        }
        Context context = mContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "workspace_row_column", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        boolean findXml = sharedPreferences.getBoolean("is_has_auto_adjust",
                false);
        // Runs only once per install: the flag written below stops later calls from recomputing
        // the grid size.
        if (!findXml) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int[] availableSize = AppsCustomizePagedView.computeCellCounts(
                    context, dm.widthPixels, dm.heightPixels);
            String inputClunm = "5";
            int row = Integer.parseInt(inputClunm);
            // The row setting becomes "4" when the computed cell count in index 1 is below 5,
            // otherwise "5". For example, a count of 4 gives "4" and a count of 6 gives "5". The
            // column setting is always "4".
            String outRow = (availableSize[1] < row) ? "4" : "5";
            String outColumn = "4";
            SharedPreferences.Editor e = context.getSharedPreferences("workspace_row_column",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit();
            e.putBoolean("is_has_auto_adjust", true);
            e.putString("row", outRow);
            e.putString("column", outColumn);
            e.commit();
        }
        // One MAIN/LAUNCHER intent is shared by every addFavorite call in this file; each call
        // sets its component and serializes it at once, so later changes do not alter stored rows.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final ContentValues values = new ContentValues();
        int i = 0;

        // Everything inserted for this file is committed together at the end, including rows
        // written before a parse or runtime exception stopped the loop.
        db.beginTransaction();
        PackageManager packageManager = mContext.getPackageManager();
        try {
            final Resources res = mContext.getResources();
            final XmlResourceParser parser = res.getXml(workspaceResourceId);
            final AttributeSet attrs = Xml.asAttributeSet(parser);
            // Requires "favorites" as the root element, and depth records its level. The loop ends
            // at the END_TAG that closes the root, or at end of document.
            XmlUtils.beginDocument(parser, "favorites");
            final int depth = parser.getDepth();

            int type;
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser
                    .getDepth() > depth)
                    && type != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                boolean added = false;
                final String name = parser.getName();

                // Attributes are read with the Favorite styleable; a is recycled at the end of
                // each pass.
                final TypedArray a = mContext.obtainStyledAttributes(attrs,
                        R.styleable.Favorite);

                // Container used when the attribute is absent
                long container = -100;
                if(a.hasValue(R.styleable.Favorite_container)){
                    container = Long.valueOf(a.getString(R.styleable.Favorite_container));
                }
                String screen = a.getString(R.styleable.Favorite_screen);
                String cellX = a.getString(R.styleable.Favorite_x);
                String cellY = a.getString(R.styleable.Favorite_y);
                // values is reused across elements, so it is cleared before each one; otherwise
                // columns such as title or appWidgetId from the previous item would leak into this
                // row.
                values.clear();
                values.put("container", container);
                values.put("screen", screen);
                values.put("cellX", cellX);
                values.put("cellY", cellY);
                int[] xy = { -1, -1 };
                int colCount = 4;

                if (addDefaultFlag) {
                    // Maps the running count to a four-wide grid: column = count % 4, row = count
                    // / 4. For example, the seventh added item (s0Cell 6) lands at cellX 2, cellY
                    // 1 on screen 0.
                    int page = s0Cell / colCount;
                    int col = s0Cell % colCount;
                    xy[0] = col;
                    xy[1] = page;
                    values.put("screen", 0);
                    values.put("cellX", xy[0]);
                    values.put("cellY", xy[1]);
                }

                if (addSecondScreenFlag) {
                    // Same layout as above for the screen-two file: s1Cell 5 gives cellX 1, cellY
                    // 1 on screen 1.
                    int page = s1Cell / colCount;
                    int col = s1Cell % colCount;
                    xy[0] = col;
                    xy[1] = page;
                    values.put("screen", 1);
                    values.put("cellX", xy[0]);
                    values.put("cellY", xy[1]);
                }

                if ("favorite".equals(name)) {
                    added = addFavorite(db, values, a, packageManager,
                            mainIntent) >= 0;
                } else if (TAG_SEARCH.equals(name)) {
                    SearchManager searchManager = (SearchManager) mContext
                            .getSystemService(Context.SEARCH_SERVICE);
                    String packageName = null;
                    // Above API 15 the global search activity comes from SearchManager. Older
                    // releases use BitmapUtils.findSearchActivity instead.
                    if (android.os.Build.VERSION.SDK_INT > 15) {
                        ComponentName componentName = searchManager
                                .getGlobalSearchActivity();
                        if (componentName != null) {
                            packageName = componentName.getPackageName();
                        }
                    } else {
                        ComponentName componentName = BitmapUtils.findSearchActivity(searchManager, SearchManager.class);
                        if (componentName != null) {
                            packageName = componentName.getPackageName();
                        }
                    }
                    // The first installed widget provider from the search package is used and
                    // placed with a 4 x 1 span.
                    ComponentName cn = packageName == null ? null : findWidgetProvider(packageName);
                    added = addAppWidget(db, values, cn, 4, 1);
                } else if (TAG_CLOCK.equals(name)) {
                    String packageName = "com.android.alarmclock";
                    String className = "com.android.alarmclock.AnalogAppWidgetProvider";
                    ComponentName cn = new ComponentName(packageName, className);
                    // A fixed clock provider is placed with a 2 x 2 span, whatever spans the XML
                    // gives.
                    added = addAppWidget(db, values, cn, 2, 2);
                } else if (TAG_APPWIDGET.equals(name)) {
                    added = addReceiverWidget(db, values, a, packageManager);
                } else if (TAG_SHORTCUT.equals(name)) {
                    long shortcutId = addShortcut(db, values, a);
                    added = shortcutId >= 0;
                } else if (TAG_FOLDER.equals(name)) {
                    String title;
                    // A title resource in the XML wins; without one the folder takes the default
                    // folder_name string.
                    int titleResId = a.getResourceId(
                            R.styleable.Favorite_title, -1);
                    if (titleResId != -1) {
                        title = mContext.getResources().getString(titleResId);
                    } else {
                        title = mContext.getResources().getString(
                                R.string.folder_name);
                    }
                    values.put("title", title);
                    String folderType = a
                            .getString(R.styleable.Favorite_folder_type);
                    values.put("folder_type",
                            folderType);
                    // itemType 2 marks a folder row. The folder is inserted before its children so
                    // they can use its _id as their container.
                    values.put("itemType", 2);
                    values.put("spanX", 1);
                    values.put("spanY", 1);
                    long folderId = nextFavoriteId();
                    values.put("_id", folderId);
                    // insertWithIndex returning 0 or less marks the folder as not inserted, so
                    // folderId becomes -1 and no children are accepted.
                    if (LauncherProvider.insertWithIndex(db,
                            "favorites", values) <= 0) {
                        folderId = -1;
                    }
                    added = folderId >= 0;
                    ArrayList<Long> folderItems = new ArrayList<Long>();
                    int folderDepth = parser.getDepth();
                    // Children get app_index 1, 2, 3, … in document order, counted over every
                    // child element, including ones that fail to add.
                    int index = 1;

                    // Reads the folder's children until the END_TAG at the folder's own depth.
                    while ((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > folderDepth) {
                        if (type != XmlPullParser.START_TAG) {
                            continue;
                        }
                        final String folder_item_name = parser.getName();
                        final TypedArray ar = mContext.obtainStyledAttributes(attrs,
                                        R.styleable.Favorite);
                        values.clear();
                        // values is cleared here too, so each child row starts with only its
                        // container and app_index before the add method fills the rest.
                        values.put("container", folderId);
                        values.put("app_index", index++);
                        if ("favorite".equals(folder_item_name) && folderId >= 0) {
                            long favoriteId = addFavorite(db, values, ar, packageManager, mainIntent);
                            if (favoriteId >= 0) {
                                folderItems.add(favoriteId);
                            }
                        } else if (TAG_SHORTCUT.equals(folder_item_name) && folderId >= 0) {
                            long shortcutId = addShortcut(db, values, ar);
                            if (shortcutId >= 0) {
                                folderItems.add(shortcutId);
                            }
                        } else {
                            // Any other child element, or any child once the folder failed to
                            // insert, throws. The outer catch logs it and stops the rest of this
                            // file, and rows already written are still committed.
                            throw new RuntimeException(
                                    "Folders can contain only shortcuts");
                        }
                        ar.recycle();
                    }
                    // A folder that ended up with no items is handed to
                    // LauncherProvider.deleteId by its id and not counted as added, so it takes
                    // no cell on the generated screens.
                    if (!(folderItems.size() > 0) && folderId >= 0) {
                        // The folder row is removed because it has no children.
                        LauncherProvider.deleteId(db, folderId);
                        if (folderItems.size() > 0) {
                            LauncherProvider.deleteId(db, folderItems.get(0));
                        }
                        added = false;
                    }
                } else if (TAG_CMAWIDGET.equals(name)) {
                    added = addCmaWidget(db, values, a) >= 0;
                }

                if (added) {
                    // The added count and the grid counters advance only on success, so an item
                    // that fails to resolve leaves no gap in the generated layout.
                    i++;
                    if (addDefaultFlag) {
                        s0Cell++;
                    }
                    if (addSecondScreenFlag) {
                        s1Cell++;
                    }
                }
                a.recycle();
            }
        } catch (XmlPullParserException e) {
            // Parse errors end the loop but not the method: the transaction below is still
            // committed and the count so far returned.
            Log.w("LauncherProvider", "Got exception parsing favorites.", e);
        } catch (IOException e) {
            Log.w("LauncherProvider", "Got exception parsing favorites.", e);
        } catch (RuntimeException e) {
            Log.w("LauncherProvider", "Got exception parsing favorites.", e);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return i;
    }

    /**
     * Builds the item by loading the class named in className and calling its no-argument
     * constructor. That instance must be an IntentBackedItem, and it supplies spans when the XML
     * gives none.
     */
    private long addCmaWidget(SQLiteDatabase db, ContentValues values,
            TypedArray a) {
        long widgetId = -1;
        String widget = a.getString(R.styleable.Favorite_className);
        int spanX = a.getInt(R.styleable.Favorite_spanX, 0);
        int spanY = a.getInt(R.styleable.Favorite_spanY, 0);
        try {
            IntentBackedItem wiw = (IntentBackedItem) Class.forName(widget)
                    .getDeclaredConstructor().newInstance();
            widgetId = nextFavoriteId();
            values.put("itemType", 5);
            // A span of 0 or less in the XML (the default when absent) falls back to the item's
            // own span, so an XML spanX of 3 overrides it and a missing one does not.
            spanX = (spanX > 0) ? spanX : wiw.getSpanX();
            spanY = (spanY > 0) ? spanY : wiw.getSpanY();
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("_id", widgetId);
            // For itemType 5 the intent column holds the class name, not an intent URI.
            values.put("intent", widget);
            // The result is whatever insertWithIndex returns, with negatives turned into -1.
            widgetId = LauncherProvider.insertWithIndex(db,
                    "favorites", values);
            if (widgetId < 0) {
                widgetId = -1;
            }
        } catch (Exception ex) {
            Log.w("LauncherProvider", "Unable to add com.zenlanor.cma.clauncher: " + widget, ex);
        }
        return widgetId;
    }

    private long addShortcut(SQLiteDatabase db, ContentValues values,
            TypedArray a) {
        long favoriteId = -1;
        Resources r = mContext.getResources();
        final int iconResId = a
                .getResourceId(R.styleable.Favorite_icon, 0);
        final int titleResId = a.getResourceId(R.styleable.Favorite_title, 0);
        Intent intent;
        String uri = null;
        try {
            uri = a.getString(R.styleable.Favorite_uri);
            // The uri attribute must parse as an intent URI; a URISyntaxException skips the item
            // before any id is taken.
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.w("LauncherProvider", "Shortcut has malformed uri: " + uri);
            return favoriteId;
        }
        // Both icon and title resources are required; a value of 0 means the attribute was absent.
        if (iconResId == 0 || titleResId == 0) {
            Log.w("LauncherProvider", "Shortcut is missing title or icon resource ID");
            return favoriteId;
        }
        favoriteId = nextFavoriteId();
        // setFlags replaces any flags parsed from the URI with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", intent.toUri(0));
        values.put("title", r.getString(titleResId));
        values.put("itemType", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        // iconType 0 with a package and full resource name stores the icon as a resource reference
        // rather than a bitmap.
        values.put("iconType", 0);
        values.put("iconPackage",
                mContext.getPackageName());
        values.put("iconResource",
                r.getResourceName(iconResId));
        values.put("_id", favoriteId);
        // Returns the id taken above, or -1 when insertWithIndex reports a negative value.
        return LauncherProvider.insertWithIndex(db,
                "favorites", values) < 0 ? -1 : favoriteId;
    }

    /**
     * Element names that loadFavorites and its folder loop accept in a workspace XML file.
     */
    private static final String TAG_APPWIDGET = "appwidget";
    private static final String TAG_FOLDER = "folder";
    private static final String TAG_SHORTCUT = "shortcut";
    private static final String TAG_CMAWIDGET = "cmawidget";
    private static final String TAG_SEARCH = "search";
    private static final String TAG_CLOCK = "clock";

    /**
     * Tries sources in turn until an activity is found. It checks a model override for gallery or
     * setting, then the ShortcutStore entry for the code, then the uri attribute, then packageName
     * with className, and then a launch intent. mms and gallery then get extra checks. Returns the
     * new id, or -1 when nothing resolves.
     */
    private long addFavorite(SQLiteDatabase db, ContentValues values, TypedArray a,
            PackageManager pm, Intent mainIntent) {
        long favoriteId;
        boolean useMaps = true;
        boolean isExist = false;
        // Items with no code attribute use "n/a", which keeps them out of the ShortcutStore
        // updates below.
        final String code = a.getString(R.styleable.Favorite_code) == null ? "n/a"
                : a.getString(R.styleable.Favorite_code);
        ComponentName componentName = null;
        ActivityInfo actInfo = null;
        try {
            if ("gallery".equalsIgnoreCase(code)) {
                // Override keys join the device model with the code; for example, code "gallery"
                // looks up Build.MODEL followed by "gallery".
                componentName = LauncherProvider.componentOverrides.get(Build.MODEL + "gallery");
            } else if ("setting".equalsIgnoreCase(code)) {
                componentName = LauncherProvider.componentOverrides.get(Build.MODEL + "setting");
            }
            actInfo = componentName != null ? pm.getActivityInfo(componentName, 0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A model-specific override counts as found and is not written back to the configs
        if (componentName != null) {
            isExist = true;
            useMaps = false;
        }
        // A stored entry is used only if its activity still exists; NameNotFoundException clears
        // the component so later steps run.
        ShortcutEntry entry = ShortcutStore.INSTANCE.getEntry(code);
        if (entry != null && !isExist) {
            try {
                componentName = new ComponentName(entry.packageName, entry.className);
                actInfo = pm.getActivityInfo(componentName, 0);
                useMaps = false;
                isExist = true;
                Log.i("LauncherProvider", "Found " + code + " in Adapt configs");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                componentName = null;
            }
        }
        if (!isExist) {
            String uri = a.getString(R.styleable.Favorite_uri);
            if (!TextUtils.isEmpty(uri)) {
                try {
                    final Intent intent = Intent.parseUri(uri, 0);
                    // resolveLauncherActivity picks one activity for the uri. With
                    // filterResolveActivity set, findPackageIntent may pick a different activity
                    // in that same package.
                    final ResolveInfo resolveInfo = resolveLauncherActivity(pm, intent);
                    if (resolveInfo != null) {
                        final boolean filterResolveActivity = a.getBoolean(R.styleable.Favorite_filterResolveActivity, false);
                        if (filterResolveActivity) {
                            final Intent infoIntent = findPackageIntent(pm, resolveInfo.activityInfo.packageName, code);
                            if (infoIntent != null) {
                                componentName = infoIntent.getComponent();
                            }
                        }
                        if (componentName == null) {
                            componentName = new ComponentName(resolveInfo.activityInfo.packageName,
                                    resolveInfo.activityInfo.name);
                        }
                        actInfo = pm.getActivityInfo(componentName, 0);
                        isExist = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String packageName = a.getString(R.styleable.Favorite_packageName);
        String className = a.getString(R.styleable.Favorite_className);

        // Both packageName and className must be non-empty; an exact component lookup is tried
        // before the looser launch-intent fallback.
        if (!isExist && !TextUtils.isEmpty(packageName)
                && !TextUtils.isEmpty(className)) {
            try {
                componentName = new ComponentName(packageName, className);
                actInfo = pm.getActivityInfo(componentName, 0);
                Log.i("LauncherProvider", "Found " + code + " by package name and class name.");
                isExist = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!isExist) {
            Intent intent = null;
            // The stored entry's package is tried first, then the packageName attribute; the
            // launch intent's component must still pass getActivityInfo.
            if (entry != null) {
                String targetPackage = entry.packageName;
                intent = pm.getLaunchIntentForPackage(targetPackage);
            }
            if (intent == null && packageName != null) {
                intent = pm.getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                try {
                    componentName = intent.getComponent();
                    actInfo = pm.getActivityInfo(componentName, 0);
                    isExist = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // useMaps is cleared when the override or the store supplied the component, so only
        // results from later steps are written back under the code, letting the next lookup find
        // them in the store.
        if (useMaps && componentName != null && !code.equalsIgnoreCase("n/a")) {
            ShortcutStore.INSTANCE.putEntry(code, componentName.getPackageName(),
                    componentName.getClassName());
            Log.i("LauncherProvider", "Found " + code + " and update to Adapt configs");
        }
        // On KitKat and later, an unresolved mms item falls back to a fixed messaging component;
        // if that is absent, it stays unresolved.
        if (!isExist && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "mms".equalsIgnoreCase(code)) {
            try {
                componentName = new ComponentName("com.google.android.talk",
                        "com.google.android.talk.SigningInActivity");
                actInfo = pm.getActivityInfo(componentName, 0);
                isExist = true;
            } catch (Exception e) {
                componentName = null;
                isExist = false;
                e.printStackTrace();
            }
        }
        // On Lollipop and later, the gallery item is replaced by the photos activity whenever that
        // activity is installed, even if an earlier step already found a gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "gallery".equalsIgnoreCase(code)) {
            try {
                ComponentName photosComponent = new ComponentName("com.google.android.apps.photos",
                        "com.google.android.apps.photos.home.HomeActivity");
                actInfo = pm.getActivityInfo(photosComponent, 0);
                componentName = photosComponent;
                isExist = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isExist) {
            favoriteId = nextFavoriteId();
            // Sets the component and flags on the shared main intent and serializes it
            // immediately, so the next item's changes don't touch this row.
            mainIntent.setComponent(componentName);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", mainIntent.toUri(0));
            if (code != "n/a" && componentName != null) {
                String tPackage = componentName.getPackageName();
                String tClassName = componentName.getClassName();
                ShortcutStore.INSTANCE.putEntry(code, tPackage, tClassName);
            }
            // The title is the activity's label, so it follows the device language rather than the
            // XML.
            if (actInfo != null) {
                values.put("title", actInfo
                        .loadLabel(pm).toString());
            }
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            values.put("_id", nextFavoriteId());
            values.put("code", code);
            return LauncherProvider.insertWithIndex(db,
                    "favorites", values) < 0 ? -1 : favoriteId;
        }
        return -1;
    }

    /**
     * Asks the package manager for the default match. When that is the framework package "android"
     * or the chooser ResolverActivity, no single default exists, so it searches all matches
     * instead.
     */
    private static ResolveInfo resolveLauncherActivity(PackageManager pm,
            Intent searchIntent) {
        ResolveInfo ri = pm
                .resolveActivity(searchIntent,
                        PackageManager.GET_RESOLVED_FILTER);
        if (ri.activityInfo.packageName.equalsIgnoreCase("android")
                || ri.activityInfo.name
                        .equalsIgnoreCase(ResolverActivity.class.getName())) {
            List<ResolveInfo> riList = pm.queryIntentActivities(searchIntent, 0);
            ri = null;
            for (int i = 0; i < riList.size(); i++) {
                ResolveInfo riCandidate = riList.get(i);
                // Prefers a match whose package contains "android" after its first character; for
                // example "com.android.gallery3d" gives index 4 and is taken, while a package
                // starting with "android" gives 0 and is skipped.
                if (riCandidate.activityInfo.packageName.indexOf("android") > 0) {
                    ri = riCandidate;
                    break;
                }
            }
            // 如果没有匹配系统component的riList
            if (ri == null && riList.size() > 0) {
                ri = riList.get(0);
            }
        }
        // Returns null when the chooser case finds no candidates at all.
        return ri;
    }

    /**
     * Looks for an INFO-category activity in the package, falling back to LAUNCHER-category ones,
     * and returns an explicit NEW_TASK intent for the chosen one, or null when neither query finds
     * any.
     */
    private static Intent findPackageIntent(PackageManager pm,
            String packageName, String code) {
        final Intent INFO_INTENT = new Intent(Intent.ACTION_MAIN);
        INFO_INTENT.addCategory("android.intent.category.INFO");
        INFO_INTENT.setPackage(packageName);
        List<ResolveInfo> apps = pm.queryIntentActivities(INFO_INTENT, 0);
        if (apps == null || apps.size() <= 0) {
            INFO_INTENT.removeCategory("android.intent.category.INFO");
            INFO_INTENT.addCategory("android.intent.category.LAUNCHER");
            INFO_INTENT.setPackage(packageName);
            apps = pm.queryIntentActivities(INFO_INTENT, 0);
        }
        if (apps != null && apps.size() > 0) {
            ResolveInfo matchResolveInfo = null;
            // Only for code "camera" is the list searched by name: the first activity whose
            // lowercased class name contains "camera" wins, otherwise the first entry is taken.
            if (code.equals("camera")) {
                for (ResolveInfo app : apps) {
                    if (app.activityInfo.name.toLowerCase().contains("camera")) {
                        matchResolveInfo = app;
                        break;
                    }
                }
            }
            if (matchResolveInfo == null) {
                matchResolveInfo = apps.get(0);
            }
            // The copy keeps the action, category and package of the last query and adds the
            // explicit class.
            final Intent LAUNCHER_INTENT = new Intent(INFO_INTENT);
            LAUNCHER_INTENT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LAUNCHER_INTENT.setClassName(
                    matchResolveInfo.activityInfo.packageName,
                    matchResolveInfo.activityInfo.name);
            return LAUNCHER_INTENT;
        }
        return null;
    }

    /**
     * Returns the first installed provider from the given package in the order AppWidgetManager
     * lists them, or null when none matches.
     */
    private ComponentName findWidgetProvider(String packageName) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(mContext);
        List<AppWidgetProviderInfo> providers = widgets
                .getInstalledProviders();
        if (providers == null)
            return null;

        final int providerCount = providers.size();
        for (int i = 0; i < providerCount; i++) {
            ComponentName provider = providers.get(i).provider;
            if (provider != null && provider.getPackageName().equals(packageName)) {
                return provider;
            }
        }

        return null;
    }

    private boolean addReceiverWidget(SQLiteDatabase db,
            ContentValues values, TypedArray a, PackageManager packageManager) {
        ComponentName cn;
        boolean hasPackage = true;
        final String packageName = a.getString(R.styleable.Favorite_packageName);
        final String className = a.getString(R.styleable.Favorite_className);
        // Both packageName and className are required; without them the element is skipped.
        if (packageName == null || className == null) {
            return false;
        }
        cn = new ComponentName(packageName, className);
        try {
            packageManager.getReceiverInfo(cn, 0);
        } catch (Exception e) {
            // If the receiver isn't found, the package may have been renamed, so the lookup is
            // retried under its canonical name.
            String[] packages = packageManager.currentToCanonicalPackageNames(new String[] { packageName });
            cn = new ComponentName(packages[0], className);
            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e1) {
                hasPackage = false;
            }
        }
        if (hasPackage) {
            // Spans come from the XML with 0 as the default; no provider default is applied here.
            int spanX = a.getInt(R.styleable.Favorite_spanX, 0);
            int spanY = a.getInt(R.styleable.Favorite_spanY, 0);
            return addAppWidget(db, values, cn, spanX, spanY);
        }
        return false;
    }

    /**
     * Allocates a widget id under this helper's host, stores a favorites row of itemType 4 that
     * holds that id, and then binds the id to the provider.
     */
    private boolean addAppWidget(SQLiteDatabase db,
            ContentValues values, ComponentName cn, int spanX, int spanY) {
        boolean allocatedAppWidgets = false;
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(mContext);
        try {
            final int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
            values.put("itemType", 4);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", appWidgetId);
            values.put("_id", nextFavoriteId());
            LauncherProvider.insertWithIndex(db,
                    "favorites", values);
            // Becomes true once the row is inserted, before binding, so if bindAppWidgetId then
            // throws the method still returns true with the row in place.
            allocatedAppWidgets = true;
            appWidgetManager.bindAppWidgetId(appWidgetId, cn);
        } catch (RuntimeException ex) {
            Log.e("LauncherProvider", "Problem allocating appWidgetId", ex);
        }
        return allocatedAppWidgets;
    }
}
