/*
 * Applies one ContentResolver update to a uri and logs any failure instead of throwing it.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

final class ScreenManagerUtils implements Runnable {
	final ContentResolver resolver;
	final Uri uri;
	final ContentValues values;
	final TitledItemInfo item;
	
	ScreenManagerUtils(ContentResolver resolver, Uri uri, ContentValues values, 
			TitledItemInfo item) {
		this.resolver = resolver;
		this.uri = uri;
		this.values = values;
		this.item = item;
	}
	
	public final void run() {
		try {
			// No selection is passed, so the uri alone picks the rows; item is used only in the
			// log message.
			resolver.update(uri, values, null, null);
		} catch (Exception e) {
			Log.e("app", "updateItemInDatabaseHelperForAllApp " + item.title + " error", e);
		} 
	}
}
