/*
 * Applies one set of column values to many favorites rows with a single resolver update, building
 * the where clause from the ids of the given AppInfo items.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

final class ItemIdInUpdater implements Runnable {
	private ArrayList items;
	private ContentValues values;
	private Context context;

	ItemIdInUpdater(final ArrayList items, final Context context,
			final ContentValues values) {
		this.items = items;
		this.context = context;
		this.values = values;
	}

	// Updates all given items with one "_id in(...)" statement.
	@Override
	public final void run() {
		final ArrayList list = this.items;
		int size = list.size();
		// Example: ids 3, 7 and 9 give "_id in(3,7,9)"; ids are numbers written straight into the
		// clause, so no selection arguments are passed.
		final StringBuilder builder = new StringBuilder("_id");
		builder.append(" in").append("(");

		for (int i = 0; i < size; ++i) {
			builder.append(((AppInfo) list.get(i)).id);
			if (i < size - 1) {
				builder.append(",");
			}
		}
		builder.append(")");
		String selection = builder.toString();
		context.getContentResolver().update(FavoritesContract.CONTENT_URI,values,selection, null);
	}
}
