/*
 * Serves the launcher's SQLite tables (such as all_app and favorites) to other components through
 * the ContentProvider insert, query, update and delete calls, each of which turns its Uri into a
 * table, where clause and arguments with UriQuery. Writes tell observers about the changed Uri
 * unless the caller opts out. Rows added to all_app get the next free app_index. The call method
 * runs two bulk SQL edits. onCreate wires up the shared stores and database helper and attaches
 * this provider to the application. On an initializing start it also sets up the default theme,
 * the home-screen component states and any pending layout reset.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.adapt.DefaultAppResolver;
import com.zenlanor.cma.adapt.ShortcutStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LauncherProvider extends ContentProvider {
    /**
     * Keyed by Build.MODEL plus a short suffix; the static block below adds at most one entry, and
     * only on two specific models.
     */
    public static Map<String, ComponentName> componentOverrides = new HashMap<String, ComponentName>();
    private LauncherDatabaseHelper dbHelper;
    /**
     * Cleared in onCreate and set again only through setInitialized.
     */
    static boolean initialized;

    /** Told when the widget ids were released, so the launcher listens to its widget host again. */
    static final Uri APPWIDGET_RESET_URI;

    static {
        if ("HTC Wildfire S A510e".equals(Build.MODEL)) {
            String model = Build.MODEL + "setting";
            componentOverrides.put(model,
                    new ComponentName("com.android.settings", "com.android.settings.framework.activity.HtcSettings"));
        } else if ("MB526".equals(Build.MODEL)) {
            String model = Build.MODEL + "gallery";
            componentOverrides.put(model,
                    new ComponentName("com.motorola.gallery", "com.motorola.gallery.TopScreen"));
        }

        APPWIDGET_RESET_URI = Uri.parse("content://com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro.settings/appWidgetReset");
    }

    // Deletes the row that the given item id points to.
    static void deleteId(SQLiteDatabase database, long id) {
        // The item Uri is parsed back by UriQuery, so the table and the id condition come from the
        // same rules the provider uses for incoming Uris.
        Uri uri = ContentUriBuilder.getContentUri(id);
        UriQuery query = new UriQuery(uri, null, null);
        database.delete(query.table, query.where, query.args);
    }

    /**
     * Always returns true.
     */
    static boolean setInitialized() {
        initialized = true;
        return true;
    }

    @Override
    public boolean onCreate() {
        ShortcutStore shortcutStore = ShortcutStore.INSTANCE;
        shortcutStore.open(getContext());

        // The store's version is written only when it reports an upgrade, so later starts take the
        // "existed" branch.
        if (shortcutStore.needsUpgrade()) {
            shortcutStore.markVersion();
            Log.i("LauncherProvider", "Load adapt configs data for device successfully");
        } else {
            Log.i("LauncherProvider", "Adapt configs data existed");
        }

        DefaultAppResolver.registerDefaults(getContext());

        // The flag is reset before the database helper exists, so it reads false until
        // setInitialized runs.
        initialized = false;
        AppPreferences.init(getContext());
        dbHelper = new LauncherDatabaseHelper(getContext());
        // The cast assumes the provider's context is the launcher's own application object; the
        // application then keeps this provider.
        LauncherApplication application = (LauncherApplication) getContext();
        application.attachProvider(this);
        if (DeviceUtils.shouldInitialize(getContext())) {
            SharedPreferences themePref = getContext().getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS);
            boolean themeResourceNameExist = !TextUtils.isEmpty(themePref.getString("theme_resource_type_name", null));
            boolean themeNameExist = !TextUtils.isEmpty(themePref.getString("theme_name", null));
            // A default theme is saved only when neither theme key is set and the external-file
            // flag, stored as the string "true"/"false", is not "true".
            if (!(themeResourceNameExist || themeNameExist)) {
                boolean isExternalPackagePreferenceExist = Boolean.parseBoolean(getContext().getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS).getString("is_external_file", "false"));
                if (!isExternalPackagePreferenceExist) {
                    // 默认主题
                    LauncherDatabaseHelper.saveThemeType(application, "theme");
                }
            }

            Context context = getContext();
            PackageManager k = context.getPackageManager();
            ComponentName b = new ComponentName(context.getPackageName(), DeskPreReceiver.class.getName());// 获取ComponentName实例
            int enable = k.getComponentEnabledSetting(b);
            // Anything other than DISABLED, including the manifest default, means this one-time
            // block has not yet run. The last step disables the receiver, and that setting
            // persists, so the block does not repeat.
            if (enable != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {

                // When this app is not the default home app, WelcomeActivity is enabled just long
                // enough for a home-intent resolution, then disabled again.
                if (!DeviceUtils.isDefaultLauncher(context)) {
                    ComponentName c = new ComponentName(context.getPackageName(), WelcomeActivity.class.getName());// 获取ComponentName实例
                    k.setComponentEnabledSetting(c, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    k.resolveActivity(intent, 0);
                    k.setComponentEnabledSetting(c, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }

                k.setComponentEnabledSetting(b, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }

            // The existence of this private file marks a pending layout reset. Three default
            // favorites layouts are loaded into the database, and the file is passed to
            // ResetFlagThread.
            File flag = getContext().getFileStreamPath("flag_reset");
            if (flag.exists()) {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                dbHelper.loadFavorites(database, 2131034116);
                dbHelper.loadFavorites(database, 2131034117);
                dbHelper.loadFavorites(database, 2131034121);
                new ResetFlagThread(this, flag).start();
            }
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        final UriQuery query = new UriQuery(uri, null, null);
        // An empty where clause means the Uri names a whole table; a non-empty one means a single
        // row. For example, all_app with no id gives "vnd.android.cursor.dir/all_app".
        final String type = TextUtils.isEmpty(query.where) ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return type + query.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final UriQuery query = new UriQuery(uri, selection, selectionArgs);
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(query.table);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final Cursor result = qb.query(db, projection, query.where, query.args, null, null, sortOrder);
        // The cursor watches the requested Uri, so notifyUri calls from later writes to that Uri
        // prompt observers to requery.
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    /**
     * Writes app_index = 0 into the caller's ContentValues when the key is absent, so every
     * inserted row has an app_index. Returns SQLite's row id, or -1 on failure.
     */
    static long insertWithIndex(SQLiteDatabase d, String table, ContentValues values) {
        if (!values.containsKey("app_index")) {
            values.put("app_index", Integer.valueOf(0));
        }
        return d.insert(table, null, values);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final UriQuery query = new UriQuery(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // For example, if MAX(app_index) in all_app is 5, the new app row gets 6. Rows in other
        // tables fall back to 0 in insertWithIndex.
        if (query.table.equalsIgnoreCase("all_app") && !values.containsKey("app_index")) {
            long index = queryMaxAppIndex(db);
            values.put("app_index", (index + 1));
        }
        final long id = insertWithIndex(db, query.table, values);
        // A failed insert returns null and sends no notification. On success the new row's Uri is
        // both notified and returned.
        return id <= 0 ? null : notifyUri(ContentUris.withAppendedId(uri, id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final UriQuery query = new UriQuery(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean isInsertAllApp = query.table.equalsIgnoreCase("all_app");
        // The index starts at the current maximum and is raised before each row. With a maximum of
        // 5 and three values, the rows get 6, 7 and 8.
        long index = -1;
        if (isInsertAllApp) {
            index = queryMaxAppIndex(db);
        }
        db.beginTransaction();
        try {
            int src = 0;
            for (int k = values.length; src < k; src++) {
                if (isInsertAllApp) {
                    if (values[src].containsKey("_id")) {
                        // Throwing here skips setTransactionSuccessful, so endTransaction rolls
                        // back every row inserted so far in this batch.
                        throw new RuntimeException("  when bulk insert , please do not set a ID for AllApp  ");
                    }
                    index++;
                    values[src].put("app_index", index);
                }
                insertWithIndex(db, query.table, values[src]);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // only notify once
        notifyUri(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final UriQuery query = new UriQuery(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int count = db.delete(query.table, query.where, query.args);
        // Observers are told only when at least one row was removed.
        if (count > 0) {
            notifyUri(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final UriQuery query = new UriQuery(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int count = db.update(query.table, values, query.where, query.args);
        if (count > 0) {
            notifyUri(uri);
        }
        return count;
    }

    private Uri notifyUri(Uri uri) {
        // Notification is sent when the parameter is absent or exactly "true"; any other value,
        // such as "notify=false", suppresses it. The Uri is returned so insert can notify and
        // return it in one step.
        final String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return uri;
    }

    public final long getMaxAppIndex() {
        return dbHelper.getMaxAppIndex();
    }

    public final long getMaxFavoriteId() {
        return dbHelper.getMaxFavoriteId();
    }

    /** A new id for a row of the all_app table. */
    public final long generateNewId() {
        // The id comes from the helper, not from SQLite, so callers can know a row's id before
        // they insert it.
        return dbHelper.nextAllAppId();
    }

    /** A new id for a row of the favorites table. */
    public final long generateNewFavoriteId() {
        return dbHelper.nextFavoriteId();
    }

    public final void reloadDatabase() {
        dbHelper.reloadDatabase();
    }

    public final void closeDatabase() {
        dbHelper.closeDatabase();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("addAppListIndexByOne".equals(method)) {
            // Every app from start_index to the end of the list moves one slot later. For example,
            // ids [10, 11, 12] with start_index 1 give "... where _id in(11,12)".
            ArrayList<TitledItemInfo> allAppList = (ArrayList<TitledItemInfo>) extras.getSerializable("app_list");
            int origin = extras.getInt("start_index");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuilder builder = new StringBuilder();
            builder.ensureCapacity(120);
            builder.append("UPDATE all_app SET app_index=app_index+1 where _id in(");
            int size = allAppList.size();
            for (int i = origin; i < size; i++) {
                TitledItemInfo info = allAppList.get(i);
                builder.append(info.id);
                // A comma goes after every id except the last, which keeps the IN list well
                // formed.
                if (i < (size - 1)) {
                    builder.append(",");
                }
            }
            builder.append(")");
            db.execSQL(builder.toString());
        } else if ("row4_to_row5".equals(method)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuilder builder = new StringBuilder();
            builder.ensureCapacity(120);
            // Every favorites row with cellY of 2 or more moves down one row, except rows whose
            // app_index is -1025.
            builder.append(" UPDATE favorites SET cellY=cellY+1 where cellY>=" + 2 + " and app_index != -1025");
            db.execSQL(builder.toString());
        }
        // Both methods report only through the database, so the result is always null.
        return null;
    }

    private static long queryMaxAppIndex(SQLiteDatabase db) {
        // MAX yields a single row. The default of 1 is kept only when no row can be read.
        Cursor cursor = db.rawQuery("SELECT  MAX(app_index) FROM all_app", null);
        long index = 1;
        if (cursor != null && cursor.moveToNext()) {
            index = cursor.getLong(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return index;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] result;
        // super.applyBatch sends each operation through this provider's own methods, which use
        // this same database. An exception from any operation skips setTransactionSuccessful, so
        // the whole batch rolls back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            result = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
