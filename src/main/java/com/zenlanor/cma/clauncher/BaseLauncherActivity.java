/*
 * Registers each activity with LauncherApplication on create and unregisters it on destroy;
 * destroyed is set only after super.onDestroy() returns.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;

public class BaseLauncherActivity extends BaseActivity {
	private LauncherApplication	app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (LauncherApplication) getApplication();
		if (app != null) {
			app.registerActivity(this);
		}
		destroyed = false;
	}

	public boolean	destroyed;

	@Override
	protected void onDestroy() {
		if (app != null) {
			app.unregisterActivity(this);
		}
		super.onDestroy();
		destroyed = true;
	}

}
