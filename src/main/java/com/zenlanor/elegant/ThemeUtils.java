package com.zenlanor.elegant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.util.StoreSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The store's helpers: where its files live, the device's network, density and country, and
 * the steps of downloading, applying and removing a theme. Files are kept under
 * [storage]/clauncher.cyou.inc/elegant: a theme in .ThemeResources/[packageName]/ as the hash of
 * its download URL plus ".amr", with its thumbnail and previews beside it as hash plus ".jpg"; a
 * wallpaper in .WallpaperResources/ as the hash of its URL plus ".jpg".
 */
public final class ThemeUtils {

	/**
	 * A package named this prefix plus the theme id. getThemeId strips the prefix and
	 * getPackageName adds it back.
	 */
	private static final String LEGACY_THEME_PREFIX = "com.zenlanor.cma.clauncher.theme.v";
	/**
	 * A package with this prefix keeps its whole name as its theme id.
	 */
	private static final String THEME_PREFIX = "com.theme.launcher.android.";

	private ThemeUtils() {
	}

	public static File getCacheDir(Context context) {
		return context.getCacheDir();
	}

	/** The device's country code: the SIM's, else the locale's, upper case. */
	public static String getCountryCode(Context context) {
		String code = null;
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony != null) {
			code = telephony.getSimCountryIso();
		}
		// Without a SIM the ISO code is empty. The locale's country can be empty too, and then ""
		// is returned.
		if (TextUtils.isEmpty(code)) {
			code = Locale.getDefault().getCountry();
		}
		// ROOT makes the case mapping the same in every locale, so "in" gives "IN" even on a
		// Turkish device.
		return code.toUpperCase(Locale.ROOT);
	}

	/** The distribution channel the manifest names (meta-data UMENG_CHANNEL), or "". */
	public static String getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// A numeric meta-data value comes back as a number, so String.valueOf covers text and
			// numbers alike.
			if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no channel
		}
		return "";
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static boolean isNetworkAvailable(Context context) {
		// When the store has not been opened there is no context, which counts as no network.
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// isConnected is stricter than isAvailable: a network that is available but not yet
		// connected gives false.
		return info != null && info.isConnected();
	}

	/** As isNetworkAvailable(Context), with the context the store was opened with. */
	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(WallpaperManager2.getInstance().getContext());
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Whether the store's storage folder can be used, for the context the store was opened with. */
	public static boolean isSdCardAvailable() {
		Context context = WallpaperManager2.getInstance().getContext();
		// Checking also makes the folder when it is missing.
		return context != null && prepareDirectory(storeDir(getStoragePath(context)));
	}

	/** The folder the store's folder is made in. */
	public static String getStoragePath(Context context) {
		// This is the app's private files folder, so no storage permission is needed.
		return context.getFilesDir().getAbsolutePath();
	}

	private static String storeDir(String root) {
		return root + File.separator + "clauncher.cyou.inc" + File.separator + "elegant";
	}

	/** The store's folder named name, made when missing; null when it cannot be made. */
	public static String getResourceDir(Context context, String name) {
		String dir = storeDir(getStoragePath(context)) + File.separator + name;
		return prepareDirectory(dir) ? dir : null;
	}

	/** Makes the folder when missing; whether it is there afterwards. */
	public static boolean prepareDirectory(String path) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		// A plain file with the folder's name is deleted so the folder can be made in its place.
		if (dir.isFile()) {
			dir.delete();
		}
		// mkdirs makes missing parents too. False when the folder still is not there.
		return dir.isDirectory() || dir.mkdirs();
	}

	/** Where the file for url is kept in the store's folder name; null without storage. */
	public static File getResourceFile(Context context, String name, String url) {
		String dir = getResourceDir(context, name);
		if (dir == null || url == null) {
			return null;
		}
		// The same URL always gives the same file name.
		return new File(dir, FileNameGenerator.generate(url) + ".jpg");
	}

	/** The theme's folder under .ThemeResources in the store's folder of the given root. */
	public static String getThemePath(String root, String packageName) {
		return storeDir(root) + File.separator + ".ThemeResources" + File.separator + packageName;
	}

	/** Where the theme file is kept, whether or not it is there yet; null without storage. */
	public static File getThemeFile(Context context, String packageName, String downloadUrl) {
		String dir = getResourceDir(context, ".ThemeResources");
		if (dir == null || packageName == null || downloadUrl == null) {
			return null;
		}
		// Only .ThemeResources is made here. The theme's own folder is not, so the file's parent
		// may be missing.
		return new File(dir + File.separator + packageName,
				FileNameGenerator.generate(downloadUrl) + ".amr");
	}

	/** The theme file when it is on the device, else null. */
	public static File findThemeFile(Context context, String packageName, String downloadUrl) {
		File file = getThemeFile(context, packageName, downloadUrl);
		return file != null && file.isFile() ? file : null;
	}

	/** A file in the folder name of the store's folder under root whose name holds part, or null. */
	public static File findFile(String root, String name, String part) {
		if (root == null || part == null) {
			return null;
		}
		// listFiles gives null when the folder is missing. Among several matches, the order of
		// listFiles decides which one is returned.
		File[] files = new File(storeDir(root), name).listFiles(new FileNameContainsFilter(part));
		return files == null || files.length == 0 ? null : files[0];
	}

	/** Where a preview image of the theme is kept. */
	public static File getPreviewFile(Context context, String packageName, String url) {
		String dir = getResourceDir(context, ".ThemeResources");
		if (dir == null) {
			return null;
		}
		// As in getThemeFile, the theme's own folder is not made here.
		return new File(dir + File.separator + packageName, FileNameGenerator.generate(url) + ".jpg");
	}

	/** Points the theme at its file in dir. */
	public static void bindLocalPath(ThemeInfoModel theme, String dir) {
		theme.localPath = dir + File.separator + FileNameGenerator.generate(theme.downloadUrl) + ".amr";
	}

	/**
	 * Readies the theme's folder for its download: makes it, points the theme at its file there
	 * and fetches the thumbnail and previews into it in the background.
	 */
	public static void prepareTheme(ThemeInfoModel theme, String dir) {
		// When the folder cannot be made, localPath is left as it was and no thumbnails are
		// fetched.
		if (prepareDirectory(dir)) {
			bindLocalPath(theme, dir);
			new ThumbnailDownloadThread(dir, theme).start();
		}
	}

	/**
	 * Starts downloading the theme into its folder and stores it as downloading (status 3);
	 * false when there is no storage for it.
	 */
	public static boolean startDownload(Activity activity, ThemeInfoModel theme, DownloadCallback callback) {
		String dir = getResourceDir(activity, ".ThemeResources");
		if (dir == null || theme.downloadUrl == null) {
			return false;
		}
		String themeDir = dir + File.separator + theme.packageName;
		// The folder and localPath are set before the record is saved, and the record is saved as
		// downloading before the download thread starts.
		prepareTheme(theme, themeDir);
		theme.status = 3;
		ThemeDataStore.saveTheme(activity, theme);
		// The application context keeps the thread from holding on to the activity.
		new ThemeDownloadThread(activity.getApplicationContext(), theme, themeDir, callback).start();
		return true;
	}

	/**
	 * Hands the theme to the launcher and records it as the one in use, then closes the screen
	 * with result 801 so the screens under it close too.
	 */
	public static void applyTheme(Activity activity, ThemeInfoModel theme) {
		Intent intent = new Intent("com.zenlanor.clauncher.theme.applytheme");
		intent.setComponent(new ComponentName(activity.getPackageName(),
				"com.zenlanor.cma.clauncher.Launcher"));
		// ThemePackage carries the installed package name, and only_id carries the id as the store
		// keeps it.
		intent.putExtra("ThemePackage", getPackageName(theme.packageName));
		intent.putExtra("only_id", theme.packageName);
		activity.startActivity(intent);
		// Status 5 is set only on this object. The stored record of the theme in use is written by
		// the next line.
		theme.status = 5;
		ThemeDataStore.saveCurrentTheme(activity, theme.packageName);
		StoreSettings.saveCurrentThemePackage(activity, theme.packageName);
		activity.setResult(801);
		activity.finish();
	}

	/** The installed package of a theme: a short packageName gets the launcher's theme prefix. */
	private static String getPackageName(String packageName) {
		// "abc" becomes the legacy prefix plus "abc". For any id, getThemeId(getPackageName(id))
		// gives the id back.
		return packageName.startsWith(THEME_PREFIX) ? packageName : LEGACY_THEME_PREFIX + packageName;
	}

	/** Removes the theme from the store and its folder from the device. */
	public static void deleteThemeFiles(Context context, ThemeInfoModel theme) {
		ThemeDataStore.deleteTheme(context, theme.packageName);
		StoreSettings.deleteThemeDir(context, theme.packageName);
	}

	/** Cleans up after a theme's package was removed: its folder goes, and it is no longer in use. */
	public static void onThemeUninstalled(Context context, ThemeInfoModel theme) {
		// Unlike deleteThemeFiles, the theme's record stays in ThemeDataStore. State is cleared
		// only when this theme was the one in use.
		StoreSettings.deleteThemeDir(context, theme.packageName);
		if (TextUtils.equals(StoreSettings.getCurrentThemePackage(context), theme.packageName)) {
			StoreSettings.clearThemeState(context);
		}
	}

	/** Writes the theme list to the store's folder, off the calling thread. */
	public static void saveThemes(Context context, ArrayList<ThemeInfoModel> themes) {
		String dir = getResourceDir(context, ".ThemeResources");
		if (dir != null && themes != null) {
			// The list is copied so the caller's later changes to it do not reach the write. The
			// themes in it are shared, not copied.
			new ObjectSaveThread(new File(dir, "themes"), new ArrayList<ThemeInfoModel>(themes)).start();
		}
	}

	/**
	 * The theme id (packageName) of an installed theme package: the part after the launcher's
	 * theme prefix, or the whole name for the newer prefix; null for any other package.
	 */
	public static String getThemeId(String packageName) {
		if (packageName == null) {
			return null;
		}
		if (packageName.startsWith(LEGACY_THEME_PREFIX)) {
			// The legacy prefix is checked first: the legacy prefix plus "abc" gives "abc".
			return packageName.substring(LEGACY_THEME_PREFIX.length());
		}
		return packageName.startsWith(THEME_PREFIX) ? packageName : null;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Flags 0: only whether the package exists matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Asks the system to uninstall the package. */
	public static void uninstallPackage(Context context, String packageName) {
		// The system asks the user to confirm, and the outcome is not reported back here.
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		context.startActivity(intent);
	}

	/**
	 * The array named key in the answer's "data". Code "103" means the answer is stale: it is
	 * written to error, its cached copy for url is dropped and null is returned.
	 */
	public static JSONArray getJsonArray(JSONObject json, String url, String key, StringBuffer error) {
		// A null json or a missing "data" gives null and leaves error untouched.
		JSONObject data = json == null ? null : json.optJSONObject("data");
		if (data == null) {
			return null;
		}
		String code = data.optString("code");
		if ("103".equals(code)) {
			// The caller tells a stale answer from a missing array by finding "103" in error.
			error.append(code);
			WallpaperManager2.getInstance().removeCachedJson(url);
			return null;
		}
		// A missing key, or one that is not an array, gives null with nothing written to error.
		return data.optJSONArray(key);
	}

	/** Opens the launcher's home screen. */
	public static Intent getLauncherIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setComponent(new ComponentName(context.getPackageName(), "com.zenlanor.cma.clauncher.Launcher"));
		// NEW_TASK lets this intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** The small image of a wallpaper: its thumbnail, or the full image when it has none. */
	public static String resolveThumbnail(Context context, WallPaperUnit unit) {
		// An empty thumbnailPath counts as none, the same as null.
		return TextUtils.isEmpty(unit.thumbnailPath) ? unit.url : unit.thumbnailPath;
	}

	/** Deletes the wallpaper's file and its thumbnail's. */
	public static void removeWallpaperFiles(Context context, WallPaperUnit unit) {
		if (unit.localPath != null) {
			new File(unit.localPath).delete();
		}
		// The thumbnail is found by its URL's file name in .WallpaperResources. A null
		// thumbnailPath gives null, and nothing is deleted.
		File thumbnail = getResourceFile(context, ".WallpaperResources", unit.thumbnailPath);
		if (thumbnail != null) {
			thumbnail.delete();
		}
	}

	/** The wallpaper file decoded for a screen of this density; null when it cannot be. */
	public static Bitmap decodeBitmap(File file, int densityDpi) {
		if (file == null || !file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTargetDensity = densityDpi;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap != null) {
			// The bitmap is marked with the screen's density, so drawing it on this screen does
			// not rescale it.
			bitmap.setDensity(densityDpi);
		}
		return bitmap;
	}
}
