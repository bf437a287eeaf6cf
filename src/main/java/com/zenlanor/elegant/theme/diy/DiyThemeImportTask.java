/*
 * Imports a DIY theme off the UI thread, with params[0] as the package name and params[1] as the
 * cache root. It builds the model through DiyThemeImporter.buildTheme, inserts it into
 * ThemeDataStore and re-saves the full stored list. The theme is marked with a bubble unless
 * loading is in progress. On success, the BubbleTheme broadcast is sent from the UI thread.
 */
package com.zenlanor.elegant.theme.diy;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.StoreSettings;

import java.util.ArrayList;

final class DiyThemeImportTask extends AsyncTask<String, Void, Boolean> {
	final DiyThemeImporter importer;
	private Context context;

	public DiyThemeImportTask(DiyThemeImporter importer, Context context) {
		this.importer = importer;
		this.context = context;
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		if (result)
			this.context.sendBroadcast(new Intent("com.zenlanor.elegant.BubbleTheme"));
	}

	@Override
	protected final Boolean doInBackground(String... params) {
		try {
			// A null model list skips buildTheme's duplicate check, so a null result here only
			// means the package name gave no theme id.
			ThemeInfoModel themeInfoModel = this.importer.buildTheme(null, params[0],
					params[1]);
			if (themeInfoModel == null)
				return Boolean.valueOf(false);
            if (!ThemeDataStore.insert(context,
					themeInfoModel)) {
				return false;
			}
            ArrayList<ThemeInfoModel> models = ThemeDataStore
					.query(context, (String) null,
							(String[]) null);
            ThemeUtils.saveThemes(context,
                    models);

			WallpaperManager2 wallpaperManager = WallpaperManager2.getInstance();
			// While WallpaperManager2 is loading, no bubble is added, but the theme stays stored
			// and the broadcast is still sent.
			if (!wallpaperManager.loading.get())
				StoreSettings.addBubbleTheme(context,themeInfoModel.packageName);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
