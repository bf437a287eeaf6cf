package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store's small settings (the chosen country, the theme and wallpaper in use, the "new"
 * marks on the My Themes and downloaded-wallpapers buttons) and the removal of its files.
 */
public final class StoreSettings {

	private static final String SETTINGS = "elegant_settings";
	private static final String COUNTRY = "country";
	private static final String CURRENT_THEME = "current_theme";
	private static final String APPLIED_WALLPAPER = "applied_wallpaper";

	private StoreSettings() {
	}

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	}

	/** The country the user chose or that was matched to the device, or null for none yet. */
	public static CountryModel getSavedCountry(Context context) {
		String json = settings(context).getString(COUNTRY, null);
		if (json == null) {
			return null;
		}
		try {
			// Stored as JSON through the manager's callbacks. A malformed value reads as no
			// country.
			return WallpaperManager2.getInstance().getCallbacks().fromJson(json, CountryModel.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public static void saveCountry(Context context, CountryModel country) {
		settings(context).edit()
				.putString(COUNTRY, WallpaperManager2.getInstance().getCallbacks().toJson(country))
				.commit();
	}

	/** The packageName of the theme in use; "theme" for the launcher's own. */
	public static String getCurrentThemePackage(Context context) {
		// Falls back to "theme" when nothing was saved or after clearThemeState.
		return settings(context).getString(CURRENT_THEME, "theme");
	}

	public static void saveCurrentThemePackage(Context context, String packageName) {
		settings(context).edit().putString(CURRENT_THEME, packageName).commit();
	}

	/** Back to the launcher's own theme. */
	public static void clearThemeState(Context context) {
		// Removing the key makes getCurrentThemePackage fall back to "theme".
		settings(context).edit().remove(CURRENT_THEME).commit();
	}

	/** Marks a downloaded theme as new until My Themes is opened. */
	public static void addBubbleTheme(Context context, String packageName) {
		List<String> themes = bubbleThemes(context);
		// A package is listed only once, however often it is added.
		if (!themes.contains(packageName)) {
			themes.add(packageName);
			saveBubbleThemes(context, themes);
		}
	}

	public static void removeBubbleTheme(Context context, String packageName) {
		List<String> themes = bubbleThemes(context);
		// Written back only when something was actually removed.
		if (themes.remove(packageName)) {
			saveBubbleThemes(context, themes);
		}
	}

	private static List<String> bubbleThemes(Context context) {
		// An empty string means no theme is marked.
		String set = context.getSharedPreferences("downLoadBubble", 0).getString("downBubbleSet_theme", "");
		List<String> themes = new ArrayList<String>();
		if (!TextUtils.isEmpty(set)) {
			// Names are joined by commas, so a packageName must not contain one.
			themes.addAll(Arrays.asList(set.split(",")));
		}
		return themes;
	}

	private static void saveBubbleThemes(Context context, List<String> themes) {
		context.getSharedPreferences("downLoadBubble", 0).edit()
				.putString("downBubbleSet_theme", TextUtils.join(",", themes)).commit();
	}

	/** Forgets which downloaded wallpapers are new. */
	public static void clearDownloadBubble(Context context) {
		context.getSharedPreferences("downLoadBubble_wallpaper", Context.MODE_PRIVATE).edit().clear()
				.commit();
	}

	/** The file name, without extension, of the wallpaper last set; null for none. */
	public static String getAppliedWallpaperName(Context context) {
		return settings(context).getString(APPLIED_WALLPAPER, null);
	}

	public static void saveAppliedWallpaperName(Context context, String name) {
		settings(context).edit().putString(APPLIED_WALLPAPER, name).commit();
	}

	/** Tells the user that the wallpaper's file is gone. */
	public static void onWallpaperFileMissing(Context context) {
		WallpaperManager2.getInstance().showToast(context, StringIds.wallpaper_deleted);
	}

	/** Deletes the theme's folder under .ThemeResources with everything in it. */
	public static void deleteThemeDir(Context context, String packageName) {
		String dir = ThemeUtils.getResourceDir(context, ".ThemeResources");
		// An empty packageName is refused, because it would name .ThemeResources itself and delete
		// every theme.
		if (dir != null && !TextUtils.isEmpty(packageName)) {
			delete(new File(dir, packageName));
		}
	}

	/** Deletes every file under .WallpaperResources whose name holds name. */
	public static void deleteCachedFile(Context context, String name) {
		File file;
		// Searches again after each deletion until no match is left. A failed delete stops the
		// loop, which would otherwise find the same file forever.
		while ((file = ThemeUtils.findFile(ThemeUtils.getStoragePath(context), ".WallpaperResources", name)) != null) {
			if (!file.delete()) {
				break;
			}
		}
	}

	private static void delete(File file) {
		// Children are deleted first, since a folder is deleted only when it is empty. listFiles
		// returns null for a plain file.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
