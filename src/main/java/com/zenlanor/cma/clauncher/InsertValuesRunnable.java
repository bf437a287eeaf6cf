package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;

/**
 * Inserts one row into LauncherContent.CONTENT_URI, so the write can be posted off the caller's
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
        resolver.insert(LauncherContent.CONTENT_URI, values);
    }
}
