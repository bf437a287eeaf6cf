/*
 * Deletes one content-provider row by URI; when posted to another thread it moves the write off
 * the caller. A failure is logged with the item's title and is not rethrown, so the caller never
 * learns that the delete failed.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

final class DeleteItemRunnable
        implements Runnable {

    final ContentResolver resolver;

    final Uri uri;

    final TitledItemInfo item;

    DeleteItemRunnable(ContentResolver contentresolver, Uri uri1, TitledItemInfo titleditemman) {
        super();
        resolver = contentresolver;
        uri = uri1;
        item = titleditemman;
    }

    public final void run() {
        try {
            resolver.delete(uri, null, null);
        } catch (Exception exception) {
            Log.e("app",
                    (new StringBuilder("deleteItemFromDatabaseForAllApp ")).append(item.title).append(" error")
                            .toString(), exception);
        }
    }
}
