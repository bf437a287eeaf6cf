/*
 * Launches the tapped row's stored intent; rows without an intent are ignored, and a failed start
 * only prints a stack trace.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class SearchItemClickListener implements
		AdapterView.OnItemClickListener {
	

	 SearchItemClickListener(SearchMenu menu) {
		this.menu = menu;
	}

	final SearchMenu menu;

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		ListView listView = (ListView) adapterView;
		SearchItem item = (SearchItem) listView.getItemAtPosition(position);
		if (item == null || item.intent == null) {
			return;
		}
		Intent intent = item.intent;
		// Sets the flags on the item's own intent object, replacing any it already had.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			this.menu.context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
