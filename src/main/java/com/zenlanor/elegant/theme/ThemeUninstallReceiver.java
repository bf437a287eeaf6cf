/*
 * On a package broadcast for a theme package, clears that theme's bubble marker and announces the
 * change with the BubbleTheme broadcast. It then starts a background thread that removes the
 * stored theme and re-saves the list.
 */
package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenlanor.elegant.util.StoreSettings;

final class ThemeUninstallReceiver extends
		BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
		if (null != uri) {
			String sp = uri.getSchemeSpecificPart();
			if (null != sp && (sp.contains("com.zenlanor.cma.clauncher.theme.v")||sp.startsWith("com.theme.launcher.android."))) {
				// Only the "com.zenlanor.cma.clauncher.theme.v" prefix is stripped, so names with
				// the other prefix pass through whole; for example,
				// "com.zenlanor.cma.clauncher.theme.v12" becomes "12".
				sp = sp.replace("com.zenlanor.cma.clauncher.theme.v", "");
				StoreSettings.removeBubbleTheme(context, sp);
				activity.sendBroadcast(new Intent("com.zenlanor.elegant.BubbleTheme"));
				new ThemeUninstallCleanupThread(this, sp).start();
			}
		}
	}

	final ThemeActivity activity;

	private ThemeUninstallReceiver(ThemeActivity activity) {
		this.activity = activity;
	}

	ThemeUninstallReceiver(ThemeActivity activity, byte b) {
		this(activity);
	}
}
