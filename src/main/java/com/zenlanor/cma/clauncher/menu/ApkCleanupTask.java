/*
 * Deletes downloaded package archives for one app: run() lists the APK folder on external storage,
 * asks the package manager to parse each file as an archive, and removes each file whose declared
 * package name equals the one given at construction. A missing folder or a failed listing ends the
 * run with nothing deleted.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zenlanor.cma.storage.StoragePaths;

import java.io.File;

final class ApkCleanupTask implements Runnable {

	final Context context;
	final String packageName;

	ApkCleanupTask(Context context, String pkgName) {
		this.context = context;
		this.packageName = pkgName;
	}

	@Override
	public final void run() {
		String pathName = Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ StoragePaths.apkDirectory;
		File apkDir = new File(pathName);
		if (apkDir.isDirectory()) {
			File[] apkFiles = apkDir.listFiles();
			// listFiles returns null on an I/O error, so the scan stops here.
			if (apkFiles == null) {
				return;
			}
			for (File apkFile : apkFiles) {
				// Starting from a non-null value lets the equals check run even for files the
				// package manager cannot parse.
				String pkg = "";
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageArchiveInfo(apkFile.getAbsolutePath(),
								PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					pkg = packageInfo.applicationInfo.packageName;
				}
				if (pkg.equals(packageName)) {
					apkFile.delete();
				}
			}
		}
	}
}
