package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Finishes deleting the previewed theme once its package is gone: the preview screen asked the
 * system to uninstall it.
 */
final class PackageRemovedReceiver extends BroadcastReceiver {

	final ThemePreviewDetailActivity activity;

	PackageRemovedReceiver(ThemePreviewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
		// No package in the intent, or no theme being previewed: there is nothing to delete.
		if (uri == null || activity.themeInfo == null) {
			return;
		}
		// For a package: URI, the scheme-specific part is the package name.
		String removed = uri.getSchemeSpecificPart();
		String packageName = activity.themeInfo.packageName;
		// The theme may be installed under its bare packageName or under the prefixed name, and
		// removing either one counts.
		if (TextUtils.equals(removed, packageName)
				|| TextUtils.equals(removed, "com.zenlanor.cma.clauncher.theme.v" + packageName)) {
			activity.deleteTheme();
		}
	}
}
