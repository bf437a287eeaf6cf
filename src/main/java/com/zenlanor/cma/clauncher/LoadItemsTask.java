/*
 * Reads the launcher's saved configuration into a new LaunchInfo off the UI thread. On the UI
 * thread it then publishes it as the static locale configuration and asks the launcher to check
 * for a locale change.
 */
package com.zenlanor.cma.clauncher;

import android.os.AsyncTask;

final class LoadItemsTask extends AsyncTask<Void, Void, LaunchInfo> {
	private Launcher launcher;

	LoadItemsTask(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	protected final LaunchInfo doInBackground(Void... params) {
		LaunchInfo launchInfo=new LaunchInfo();
		Launcher.readConfiguration(launcher, launchInfo);
		return launchInfo;
	}

    @Override
    protected final void onPostExecute(LaunchInfo launchInfo) {
        Launcher.sLocaleConfiguration = launchInfo;
		launcher.checkForLocaleChange();
	}
}
