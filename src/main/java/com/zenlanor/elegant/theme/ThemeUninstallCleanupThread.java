package com.zenlanor.elegant.theme;

import android.text.TextUtils;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Removes the uninstalled theme's record and rewrites the saved theme list.
 */
final class ThemeUninstallCleanupThread extends
		Thread {
	@Override
	public void run() {
		ArrayList<ThemeInfoModel> themes = ThemeDataStore.query(
				receiver.activity.getApplicationContext(), (String) null,
				(String[]) null);
		if (null != themes && !themes.isEmpty()) {
			Iterator<ThemeInfoModel> iterator = themes.iterator();
			while (iterator.hasNext()) {
				ThemeInfoModel themes1 = iterator.next();
				// Compares packageName with the name passed from the receiver; only the first match is
				// removed.
				if (TextUtils.equals(themes1.packageName, packageName)) {
					ThemeDataStore.deleteTheme(
							receiver.activity.getApplicationContext(),
							themes1.packageName);
					ThemeUtils.onThemeUninstalled(receiver.activity.getApplicationContext(), themes1);
					iterator.remove();
					break;
				}
			}
			// The list is saved even when no entry matched; the matched entry has been removed
			// from it.
			ThemeUtils.saveThemes(
					receiver.activity.getApplicationContext(),
					themes);
		}
	}
	final ThemeUninstallReceiver receiver;
	final String packageName;
	ThemeUninstallCleanupThread(ThemeUninstallReceiver receiver, String sp) {
		this.receiver = receiver;
		this.packageName = sp;
	}
}
