package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;

/**
 * Inserts one row of the all_app table, so the write can be posted off the caller's
 * thread.
 */
final class InsertValuesRunnable
        implements Runnable {

    final ContentResolver resolver;

    final ContentValues values;

    InsertValuesRunnable(ContentResolver contentresolver, ContentValues contentvalues) {
        super();
        resolver = contentresolver;
        values = contentvalues;
    }

    public final void run() {
        resolver.insert(FavoritesContract.CONTENT_URI, values);
    }
}
