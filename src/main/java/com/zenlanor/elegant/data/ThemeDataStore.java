/*
 * Maps ThemeInfoModel and WallPaperUnit objects to and from rows of the store's content provider.
 * toValues and readTheme are two halves of one mapping: each column written by one is read back by
 * the other, with previews joined into one text by newlines. Themes are matched by only_id, which
 * holds packageName, so update, saveTheme and deleteTheme all select on it, and saveCurrentTheme
 * leaves at most the chosen theme at status 5. Wallpapers go through a second URI, with columns
 * named by WallpaperValues.
 */
package com.zenlanor.elegant.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads and writes the store's themes and wallpapers through its content provider. A theme's
 * row is keyed by only_id, its packageName; a wallpaper's by its URL.
 */
public final class ThemeDataStore {

	/**
	 * The theme table is created from these names, so each constant is both the ContentValues key
	 * and the SQL column.
	 */
	public static final String ONLY_ID = "only_id";
	public static final String THEME_ID = "theme_id";
	public static final String TITLE = "title";
	public static final String AUTHOR = "author";
	public static final String DESCRIPTION = "description";
	public static final String SIZE = "size";
	public static final String TYPE = "type";
	public static final String STATUS = "status";
	public static final String DOWNLOAD_URL = "download_url";
	public static final String LOCAL_PATH = "local_path";
	public static final String PREVIEW_URL = "preview_url";
	public static final String URL = "url";
	public static final String PREVIEWS = "previews";
	public static final String ORDER_NUM = "order_num";
	public static final String IS_PAID = "is_paid";
	public static final String FROM_MARKET = "from_market";
	public static final String CREATE_TIME = "create_time";

	private ThemeDataStore() {
	}

	private static Uri themeUri(Context context) {
		return WallpaperManager2.getInstance().getWallpaperUri(context, false, 291);
	}

	private static Uri wallpaperUri(Context context) {
		return WallpaperManager2.getInstance().getWallpaperUri(context, true, 564);
	}

	/** The stored themes that match the selection (all of them for null), or null when the store cannot be read. */
	public static ArrayList<ThemeInfoModel> query(Context context, String selection,
			String[] selectionArgs) {
		// Sorting by _id returns themes in the order their rows were inserted.
		Cursor cursor = context.getContentResolver().query(themeUri(context), null, selection,
				selectionArgs, "_id");
		if (cursor == null) {
			// Null, unlike an empty list, means the provider could not be queried;
			// ElegantDataService imports a package only on an empty list, so a failed read imports
			// nothing.
			return null;
		}
		ArrayList<ThemeInfoModel> themes = new ArrayList<ThemeInfoModel>();
		try {
			while (cursor.moveToNext()) {
				themes.add(readTheme(cursor));
			}
		} finally {
			cursor.close();
		}
		return themes;
	}

	/** Adds the theme; false when it could not be stored, as when its only_id is already there. */
	public static boolean insert(Context context, ThemeInfoModel theme) {
		// The provider returns null when SQLite rejects the row, as happens when another row
		// already has this only_id.
		return context.getContentResolver().insert(themeUri(context), toValues(theme)) != null;
	}

	/** Writes the theme over its stored row. */
	public static void update(Context context, ThemeInfoModel theme) {
		context.getContentResolver().update(themeUri(context), toValues(theme), ONLY_ID + " = ?",
				new String[] { theme.packageName });
	}

	/** Writes the theme over its stored row, or adds it when there is none. */
	public static void saveTheme(Context context, ThemeInfoModel theme) {
		// An update that touches no row means none has this packageName yet, so the theme is
		// inserted; a theme already stored is changed in place and keeps its _id.
		int count = context.getContentResolver().update(themeUri(context), toValues(theme),
				ONLY_ID + " = ?", new String[] { theme.packageName });
		if (count == 0) {
			insert(context, theme);
		}
	}

	public static void deleteTheme(Context context, String packageName) {
		context.getContentResolver().delete(themeUri(context), ONLY_ID + " = ?",
				new String[] { packageName });
	}

	/**
	 * Marks the theme with this packageName as the one in use (status 5); the theme in use before
	 * goes back to downloaded (2). Null leaves no theme in use.
	 */
	public static void saveCurrentTheme(Context context, String packageName) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues downloaded = new ContentValues();
		downloaded.put(STATUS, 2);
		// Demoting first, then promoting, leaves at most one theme at 5: with A at 5 and B at 2,
		// saving B leaves A at 2 and B at 5, and saving A again ends with A back at 5.
		resolver.update(themeUri(context), downloaded, STATUS + " = ?", new String[] { "5" });
		if (packageName != null) {
			ContentValues inUse = new ContentValues();
			inUse.put(STATUS, 5);
			resolver.update(themeUri(context), inUse, ONLY_ID + " = ?", new String[] { packageName });
		}
	}

	private static ContentValues toValues(ThemeInfoModel theme) {
		ContentValues values = new ContentValues();
		values.put(ONLY_ID, theme.packageName);
		values.put(THEME_ID, theme.id);
		values.put(TITLE, theme.title);
		values.put(AUTHOR, theme.author);
		values.put(DESCRIPTION, theme.description);
		values.put(SIZE, theme.size);
		values.put(TYPE, theme.type);
		values.put(STATUS, theme.status);
		values.put(DOWNLOAD_URL, theme.downloadUrl);
		values.put(LOCAL_PATH, theme.localPath);
		values.put(PREVIEW_URL, theme.previewUrl);
		values.put(URL, theme.url);
		// Previews are stored as their paths joined by newlines, so paths a and b become "a\nb"; a
		// null list leaves the column out, so an update keeps the old value and an insert stores
		// NULL.
		if (theme.previews != null) {
			StringBuilder previews = new StringBuilder();
			for (ThemeInfoModel.Preview preview : theme.previews) {
				if (previews.length() > 0) {
					previews.append('\n');
				}
				previews.append(preview.path);
			}
			values.put(PREVIEWS, previews.toString());
		}
		values.put(ORDER_NUM, theme.orderNum);
		values.put(IS_PAID, theme.isPaid);
		values.put(FROM_MARKET, theme.fromMarket);
		values.put(CREATE_TIME, theme.createTime);
		return values;
	}

	private static ThemeInfoModel readTheme(Cursor cursor) {
		ThemeInfoModel theme = new ThemeInfoModel();
		theme.packageName = string(cursor, ONLY_ID);
		theme.id = string(cursor, THEME_ID);
		theme.title = string(cursor, TITLE);
		theme.author = string(cursor, AUTHOR);
		theme.description = string(cursor, DESCRIPTION);
		theme.size = string(cursor, SIZE);
		theme.type = string(cursor, TYPE);
		theme.status = cursor.getInt(cursor.getColumnIndexOrThrow(STATUS));
		theme.downloadUrl = string(cursor, DOWNLOAD_URL);
		theme.localPath = string(cursor, LOCAL_PATH);
		theme.previewUrl = string(cursor, PREVIEW_URL);
		theme.url = string(cursor, URL);
		String previews = string(cursor, PREVIEWS);
		// A NULL column gives null previews, while an empty string gives an empty list: splitting
		// "" would yield one empty path, which the length check avoids.
		if (previews != null) {
			theme.previews = new ArrayList<ThemeInfoModel.Preview>();
			if (previews.length() > 0) {
				for (String path : previews.split("\n")) {
					theme.previews.add(new ThemeInfoModel.Preview(path));
				}
			}
		}
		theme.orderNum = string(cursor, ORDER_NUM);
		theme.isPaid = string(cursor, IS_PAID);
		theme.fromMarket = string(cursor, FROM_MARKET);
		theme.createTime = string(cursor, CREATE_TIME);
		return theme;
	}

	private static String string(Cursor cursor, String column) {
		// getColumnIndexOrThrow throws when the column is absent; query asks for every column, so
		// each name read here must exist in the table.
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	/** Whether the table behind uri has a row with this only_id. */
	public static boolean exists(Context context, Uri uri, String onlyId) {
		if (onlyId == null) {
			return false;
		}
		// Only _id is fetched, since just the row count is needed; the caller's uri chooses the
		// table, and both tables have an only_id column.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_id" },
				ONLY_ID + " = ?", new String[] { onlyId }, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	public static void deleteWallpaper(Context context, WallPaperUnit wallpaper) {
		// Removes only the row whose URL matches; the image files stay on disk.
		context.getContentResolver().delete(wallpaperUri(context), WallpaperValues.URL + " = ?",
				new String[] { wallpaper.url });
	}

	/**
	 * The downloaded wallpapers, oldest first. One whose row has no file path gets the place
	 * where the downloader keeps it.
	 */
	public static ArrayList<WallPaperUnit> loadWallpapers(Context context) {
		ArrayList<WallPaperUnit> wallpapers = new ArrayList<WallPaperUnit>();
		// Only rows whose download state is 2 are returned, in _id order.
		Cursor cursor = context.getContentResolver().query(wallpaperUri(context), null,
				WallpaperValues.DOWNLOAD_STATE + " = ?", new String[] { "2" }, "_id");
		if (cursor == null) {
			// Unlike query, a failed read gives an empty list, not null.
			return wallpapers;
		}
		try {
			while (cursor.moveToNext()) {
				WallPaperUnit unit = WallpaperValues.fromCursor(cursor);
				if (TextUtils.isEmpty(unit.localPath)) {
					// Builds the name from the URL's hash plus .jpg in .WallpaperResources;
					// getResourceFile also makes that folder and returns null when it cannot,
					// which leaves localPath empty.
					File file = ThemeUtils.getResourceFile(context, ".WallpaperResources", unit.url);
					if (file != null) {
						unit.localPath = file.getPath();
					}
				}
				wallpapers.add(unit);
			}
		} finally {
			cursor.close();
		}
		return wallpapers;
	}
}
