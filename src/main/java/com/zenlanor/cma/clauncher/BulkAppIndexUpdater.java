/*
 * Persists item ordering from a task: each item's rank goes into the app_index column of the row
 * its id addresses.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * Writes each item's rank back to its own favorites row, one update per item.
 */
final class BulkAppIndexUpdater implements Runnable
{
    final ArrayList items;
    /**
     * One ContentValues is cleared and refilled for every item, so it should not be shared with
     * another task running at the same time.
     */
    final ContentValues values;
    final ContentResolver resolver;
    
    BulkAppIndexUpdater(final ArrayList items, final ContentValues values, final ContentResolver resolver) {
        this.items = items;
        this.values = values;
        this.resolver = resolver;
    }
    
    @Override
    public final void run() {
        // An exception ends the loop, so items after the failing one keep their old index while
        // earlier updates stay written.
        try {
            for (int i = 0; i < this.items.size(); ++i) {
                this.values.clear();
                // Each element must be a TitledItemInfo, or the cast throws and the loop stops.
                final TitledItemInfo itemInfo = (TitledItemInfo)this.items.get(i);
                this.values.put("app_index", Integer.valueOf(itemInfo.rank));
                final Uri uri = FavoritesContract.getContentUri(itemInfo.id);
                this.resolver.update(uri, this.values, null, null);
            }
        }
        catch (Exception ex) {
            Log.e("app", "bulkMoveItemIndexForAllApp error", ex);
        }
    }
}
