/*
 * Asks the launcher instance to open the uninstall screen for the app stored in this row's item.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.view.View;

import com.zenlanor.cma.clauncher.Launcher;

final class UninstallClickListener implements View.OnClickListener {

	 UninstallClickListener(SearchAdapter adapter, SearchItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	final SearchAdapter adapter;
	final SearchItem item;

	public final void onClick(View v) {
		Launcher.getInstance().startApplicationUninstallActivity(this.item.info);
	}
}
