/*
 * Creates the SQLite file elegant.db at version 1 with a theme table and a wallpaper table;
 * ElegantProvider opens it and maps each URI to one of these table names, and ThemeDataStore
 * supplies the column names.
 */
package com.zenlanor.elegant.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store's database: one table of themes and one of wallpapers, with the columns that
 * ThemeDataStore and WallpaperValues read and write.
 */
final class ElegantDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * These names are what ElegantProvider.table returns, so renaming one changes the table every
	 * query and write goes to.
	 */
	static final String THEME_TABLE = "theme";
	static final String WALLPAPER_TABLE = "wallpaper";

	ElegantDatabaseHelper(Context context) {
		super(context, "elegant.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// only_id is UNIQUE, so inserting a second theme with the same packageName fails and
		// ThemeDataStore.insert reports false; status is 0 when a row is written without it.
		db.execSQL("CREATE TABLE " + THEME_TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ThemeDataStore.ONLY_ID + " TEXT UNIQUE, "
				+ ThemeDataStore.THEME_ID + " TEXT, "
				+ ThemeDataStore.TITLE + " TEXT, "
				+ ThemeDataStore.AUTHOR + " TEXT, "
				+ ThemeDataStore.DESCRIPTION + " TEXT, "
				+ ThemeDataStore.SIZE + " TEXT, "
				+ ThemeDataStore.TYPE + " TEXT, "
				+ ThemeDataStore.STATUS + " INTEGER NOT NULL DEFAULT 0, "
				+ ThemeDataStore.DOWNLOAD_URL + " TEXT, "
				+ ThemeDataStore.LOCAL_PATH + " TEXT, "
				+ ThemeDataStore.PREVIEW_URL + " TEXT, "
				+ ThemeDataStore.URL + " TEXT, "
				+ ThemeDataStore.PREVIEWS + " TEXT, "
				+ ThemeDataStore.ORDER_NUM + " TEXT, "
				+ ThemeDataStore.IS_PAID + " TEXT, "
				+ ThemeDataStore.FROM_MARKET + " TEXT, "
				+ ThemeDataStore.CREATE_TIME + " TEXT)");
		// Here the URL, not only_id, is unique, which fits how wallpaper rows are found and
		// deleted by URL.
		db.execSQL("CREATE TABLE " + WALLPAPER_TABLE + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ WallpaperValues.ONLY_ID + " TEXT, "
				+ WallpaperValues.URL + " TEXT UNIQUE, "
				+ WallpaperValues.THUMBNAIL_PATH + " TEXT, "
				+ WallpaperValues.LOCAL_PATH + " TEXT, "
				+ WallpaperValues.DOWNLOAD_STATE + " INTEGER NOT NULL DEFAULT 0, "
				+ WallpaperValues.DOWNLOAD_COUNT + " INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
