package com.zenlanor.elegant.data;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.diy.DiyThemeImporter;

import java.util.ArrayList;

/**
 * Started when the launcher starts: brings every installed DIY theme package that the store
 * does not hold yet into it, then stops.
 */
public class ElegantDataService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DiyThemeImporter importer = new DiyThemeImporter(getApplicationContext());
		for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
			String themeId = ThemeUtils.getThemeId(info.packageName);
			if (themeId != null) {
				ArrayList<ThemeInfoModel> stored = ThemeDataStore.query(this,
						ThemeDataStore.ONLY_ID + " = ?", new String[] { themeId });
				// Null means the store could not be read and an empty list means the theme is not
				// stored, so only the empty case imports; an unreadable store imports nothing.
				if (stored != null && stored.isEmpty()) {
					importer.importFromPackage(info.packageName);
				}
			}
		}
		// Stops only for this startId; a later start delivered meanwhile keeps the service
		// running.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
