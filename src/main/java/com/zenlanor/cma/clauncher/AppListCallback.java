/*
 * Callback with update, hide and show hooks for app lists.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public interface AppListCallback {
	public void update(ArrayList<AppInfo> apps);

	public void hide();

	public void show();
}
