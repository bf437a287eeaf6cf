/*
 * Broadcast receiver for the search screen, listening for two custom package actions. Either
 * action clears and reloads the menu's app snapshot. The added action also passes the package name
 * to a settings helper, and the removed action reruns the current query. register and unregister
 * follow the activity's create and destroy.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.zenlanor.cma.clauncher.menu.SettingsAppHelper;

public final class PackageReceiver extends BroadcastReceiver {

	private Context context;
	private IntentFilter filter;
	private SearchMenu menu;
	private SearchListener listener;

	/**
	 * The context must be a SearchMenu, or the cast throws.
	 */
	public PackageReceiver(Context context) {
		this.context = context;
		this.menu = (SearchMenu) context;
		this.filter = new IntentFilter();
		this.filter.addAction("com.zenlanor.cma.searchmenu.package.added");
		this.filter.addAction("com.zenlanor.cma.searchmenu.package.removed");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String pkg = intent.getStringExtra("key_package_name");
		// Cleared first because loadApps only appends.
		this.menu.getAllItems().clear();
		this.menu.loadApps();

		Log.d("jdoe", "onReceive - packageName:" + pkg);
		
		if (intent.getAction().equals("com.zenlanor.cma.searchmenu.package.added")) {
			  SettingsAppHelper.deleteApkForPackage(context, pkg);
			if (listener != null) {
			}
		} else if (intent.getAction().equals(
				"com.zenlanor.cma.searchmenu.package.removed")) {
			this.menu.updateResults(this.menu.getQuery());
		}

	}

	public final void register() {
		this.context.registerReceiver(this, this.filter);
	}

	public final void unregister() {
		this.context.unregisterReceiver(this);
	}
}
