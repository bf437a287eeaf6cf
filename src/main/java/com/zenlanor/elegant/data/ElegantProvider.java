/*
 * Serves the store's two SQLite tables to the content resolver: onCreate opens the helper and
 * registers the URI patterns, and each query, insert, update and delete first maps its URI to a
 * table through the matcher, then runs the call on that table.
 */
package com.zenlanor.elegant.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The store's content provider, under the authority that ThemeUris names: content://.../theme
 * holds the themes and content://.../wallaper the wallpapers. A number after the table
 * (ThemeUris appends 1) picks no row; the caller's selection does. Every change is announced on
 * the URI it was made through.
 */
public final class ElegantProvider extends ContentProvider {

	private static final int THEMES = 1;
	private static final int WALLPAPERS = 2;

	private ElegantDatabaseHelper helper;
	private UriMatcher matcher;

	@Override
	public boolean onCreate() {
		helper = new ElegantDatabaseHelper(getContext());
		// The authority is built from the running app's package name, so URIs that reach this
		// provider must be built from the same name.
		String authority = getContext().getPackageName() + ".providers.elegantprovider";
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(authority, "theme", THEMES);
		// The # pattern accepts any number and maps to the same code as the bare table, which is
		// why the number never narrows the rows.
		matcher.addURI(authority, "theme/#", THEMES);
		matcher.addURI(authority, "wallaper", WALLPAPERS);
		matcher.addURI(authority, "wallaper/#", WALLPAPERS);
		return true;
	}

	/**
	 * A URI that matches none of the four patterns throws IllegalArgumentException, so every
	 * public method stops at once on an unknown path.
	 */
	private String table(Uri uri) {
		switch (matcher.match(uri)) {
		case THEMES:
			return ElegantDatabaseHelper.THEME_TABLE;
		case WALLPAPERS:
			return ElegantDatabaseHelper.WALLPAPER_TABLE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.elegant." + table(uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection,
				selectionArgs, null, null, sortOrder);
		// Lets the caller's cursor watch the URI it queried, so the notifyChange calls below on
		// that same URI tell it to refresh.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = db.insert(table(uri), null, values);
		// SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, such as
		// on a clash in a UNIQUE column; null then tells the caller nothing was stored.
		if (id == -1) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		// Observers are told only when at least one row really changed.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}
}
