/*
 * Runs one theme download off the calling thread. It passes "theme", the model's download URL, the
 * destination name and the callback to ThemeDownloader.download.
 */
package com.zenlanor.elegant;

import android.content.Context;

import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.download.ThemeDownloader;
import com.zenlanor.elegant.model.ThemeInfoModel;

final class ThemeDownloadThread extends Thread {
	final Context context;
	final ThemeInfoModel themeModel;
	final String themeName;
	final DownloadCallback callback;

	ThemeDownloadThread(Context context, ThemeInfoModel themeModel,
			String destThemeName, DownloadCallback callback) {
		this.context = context;
		this.themeModel = themeModel;
		this.themeName = destThemeName;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// This blocks only this thread, and run returns nothing, so any outcome must reach the
		// caller through the callback.
		ThemeDownloader.download("theme", themeModel.downloadUrl, themeName, callback);
	}
}
