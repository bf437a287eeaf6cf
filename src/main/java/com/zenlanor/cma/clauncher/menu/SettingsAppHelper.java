/*
 * Static helpers for the settings menu: one starts an APK cleanup on a new background thread, the
 * other resolves the display label of the system settings app. The label falls back to a bundled
 * string when that package is not installed.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenlanor.cma.adapt.ShortcutEntry;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.clauncher.R;

public final class SettingsAppHelper {

	/**
	 * 在后台线程删除下载目录中属于该包的APK文件
	 */
	public static void deleteApkForPackage(Context context, String pkgName) {
		// Each call starts its own thread, so the caller returns before any file is parsed or
		// deleted.
		new Thread(new ApkCleanupTask(context, pkgName)).start();
	}

	public static String getSettingsAppLabel(Context context) {
		String settingsApp = "";
		PackageManager pm = context.getPackageManager();

		ShortcutEntry entry = ShortcutStore.INSTANCE.getEntry("setting");
		if (entry == null) {
			entry = new ShortcutEntry();
			entry.packageName = "com.android.settings";
			entry.className = "com.android.settings.Settings";
		}
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					"com.android.settings", 0);
			if (appInfo != null) {
				settingsApp = appInfo.loadLabel(pm).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			settingsApp = context.getResources().getString(R.string.settings_shortcut_default_label);
		}

		return settingsApp;
	}

}
