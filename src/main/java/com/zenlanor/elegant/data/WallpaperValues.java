package com.zenlanor.elegant.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlanor.elegant.model.WallPaperUnit;

/**
 * The columns of the store's wallpaper table and the conversion of a wallpaper to and from them.
 */
public final class WallpaperValues {

	public static final String ONLY_ID = "only_id";
	public static final String URL = "url";
	public static final String THUMBNAIL_PATH = "thumbnail_path";
	public static final String LOCAL_PATH = "local_path";
	public static final String DOWNLOAD_STATE = "download_state";
	public static final String DOWNLOAD_COUNT = "download_count";

	private WallpaperValues() {
	}

	/**
	 * The wallpaper's columns; withId adds its only_id and URL, as an insert needs and an update
	 * that selects the row by them does not. Null for no wallpaper.
	 */
	public static ContentValues toContentValues(WallPaperUnit unit, boolean withId) {
		if (unit == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		if (withId) {
			values.put(ONLY_ID, unit.onlyId);
			values.put(URL, unit.url);
		}
		values.put(THUMBNAIL_PATH, unit.thumbnailPath);
		// A null localPath is left out, so an update keeps the stored path instead of clearing it.
		if (unit.localPath != null) {
			values.put(LOCAL_PATH, unit.localPath);
		}
		values.put(DOWNLOAD_STATE, unit.downloadState);
		values.put(DOWNLOAD_COUNT, unit.downloadCount);
		return values;
	}

	/**
	 * The cursor must hold every wallpaper column; getColumnIndexOrThrow throws on a missing one.
	 * ThemeDataStore passes a null projection.
	 */
	static WallPaperUnit fromCursor(Cursor cursor) {
		WallPaperUnit unit = new WallPaperUnit();
		unit.onlyId = cursor.getString(cursor.getColumnIndexOrThrow(ONLY_ID));
		unit.url = cursor.getString(cursor.getColumnIndexOrThrow(URL));
		unit.thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow(THUMBNAIL_PATH));
		unit.localPath = cursor.getString(cursor.getColumnIndexOrThrow(LOCAL_PATH));
		// Both counters are NOT NULL DEFAULT 0, so a row without them still reads as 0.
		unit.downloadState = cursor.getInt(cursor.getColumnIndexOrThrow(DOWNLOAD_STATE));
		unit.downloadCount = cursor.getInt(cursor.getColumnIndexOrThrow(DOWNLOAD_COUNT));
		return unit;
	}
}
