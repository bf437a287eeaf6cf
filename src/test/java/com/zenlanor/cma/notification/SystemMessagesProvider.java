/*
 * Backs queries and inserts with one in-memory SQLite table, and keys every row by the last path
 * segment of the URI it came through.
 */
package com.zenlanor.cma.notification;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the device's call log and message providers (content://call_log/calls,
 * content://sms/inbox, content://mms/inbox), which the test host lacks: rows kept in memory under
 * the box their URI names, queried with the caller's selection, and observers told of each insert.
 */
public final class SystemMessagesProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE rows (_id INTEGER PRIMARY KEY, box TEXT, type INTEGER, new INTEGER, read INTEGER)");
        return true;
    }

    private static String box(Uri uri) {
        return uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's selection is wrapped in parentheses so an OR inside it cannot escape the
        // box filter: "read=0 OR new=1" becomes box=? AND (read=0 OR new=1).
        String where = "box=?" + (selection == null ? "" : " AND (" + selection + ")");
        // The box always takes the first bound argument, so each caller argument moves up one slot
        // to line up with its placeholder after box=?.
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = box(uri);
        for (int i = 1; i < args.length; i++) {
            args[i] = selectionArgs[i - 1];
        }
        return db.query("rows", projection, where, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the values so adding the box column leaves the caller's object unchanged.
        ContentValues row = new ContentValues(values);
        row.put("box", box(uri));
        long id = db.insert("rows", null, row);
        // Observers registered on the URI hear of each insert, and the returned URI ends with the
        // new row id.
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
