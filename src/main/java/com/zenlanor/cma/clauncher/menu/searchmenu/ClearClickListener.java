/*
 * Clear button handler: empties the menu's results, then blanks the search box, which also fires
 * the search box's text watcher.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

	 ClearClickListener(SearchMenu menu) {
		this.menu = menu;
	}

	final SearchMenu menu;

	public final void onClick(View v) {
		this.menu.results.clear();
		this.menu.searchBox.setText("");
	}
}
