/*
 * Imports DIY themes from other installed packages into local storage, and removes them.
 * importFromPackage checks for a resource directory and starts DiyThemeImportTask, which calls
 * buildTheme in the background. buildTheme reads the package's customize_theme.properties and
 * copies its 320.amr asset and preview images into a per-theme folder under the cache root. It
 * then writes a scaled thumbnail. deleteTheme removes a stored theme and re-saves the full list.
 */
package com.zenlanor.elegant.theme.diy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.util.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class DiyThemeImporter {

	private Context context;

	public DiyThemeImporter(Context c) {
		context = c;
	}

	public final void importFromPackage(String packageName) {
		// Without a resource directory, the import stops with a toast; the 1 passed to makeText is
		// Toast.LENGTH_LONG.
		String cacheDirPath = ThemeUtils.getResourceDir(context, ".ThemeResources");
		if (null == cacheDirPath) {
			Toast.makeText(context, StringIds.storage_unavailable, 1).show();
		} else {
			// The package name goes first and the cache directory second, the order in which
			// doInBackground reads them.
			new DiyThemeImportTask(this, context).execute(new String[] { packageName,
					cacheDirPath });
		}
	}

	/**
	 * Returns null when the package yields no theme id, or when currentModels already holds an
	 * equal model whose localPath file still exists. Otherwise it returns a filled model. It
	 * throws NameNotFoundException when the package is not installed.
	 */
	public final ThemeInfoModel buildTheme(ArrayList<ThemeInfoModel> currentModels, String packageName,
                                           String cacheRoot)
			throws PackageManager.NameNotFoundException, IOException {
		ThemeInfoModel themeInfoModel;
		String id = ThemeUtils.getThemeId(packageName);
		if (null == id) {
            themeInfoModel = null;
		} else {
			// Each theme's files go into a folder named by its id under cacheRoot, created
			// together with any missing parents.
			File f = new File(cacheRoot, id);
			if (!f.exists()) {
				f.mkdirs();
			}
			// Flag 2 is Context.CONTEXT_IGNORE_SECURITY, which lets this app open the other
			// package's assets.
			Context context = this.context.createPackageContext(packageName, 2);
			AssetManager manager = context.getAssets();
			themeInfoModel = new ThemeInfoModel();
			AssetProperties prop = new AssetProperties();
			// If the properties file is missing, the text fields below all become empty strings
			// instead of the build failing.
			prop.load(manager, "customize_theme.properties");

			themeInfoModel.author = prop.getValue("author");
			themeInfoModel.title = prop.getValue("title");
			themeInfoModel.description = prop.getValue("description");
			themeInfoModel.packageName = prop.getValue("theme_id");
			themeInfoModel.type = "DIY";
			themeInfoModel.createTime = String.valueOf(System.currentTimeMillis());
			themeInfoModel.status = 2;

			// This overwrites the theme_id value set above, so the stored packageName is the id
			// derived from the real package name.
			themeInfoModel.packageName = id;

            int index = -1;
            if(currentModels != null){
                // The match goes through ThemeInfoModel.equals.
                index = currentModels.indexOf(themeInfoModel);
            }

            // An existing entry blocks the import only while its file is still on disk; if the
            // file was deleted, the theme is rebuilt and copied again.
            if (index != -1) {
                ThemeInfoModel themeInfoModel2 = currentModels.get(index);
                if (themeInfoModel2.localPath == null ? false
                        : new File(themeInfoModel2.localPath).exists()) {
                    return null;
                }
            }
			// copyAsset returns the file size at index 0 and the absolute path at index 1; a copy
			// already present is reused without reading the asset.
			String fileInfo[] = copyAsset(manager, "320.amr", f.getPath());
			themeInfoModel.localPath = fileInfo[1];
			// A DIY theme's file is read from downloadUrl (My Themes, the theme lists, the details).
			themeInfoModel.downloadUrl = fileInfo[1];
			// previews is null when the preview asset folder cannot be listed.
			themeInfoModel.previews = copyPreviews(manager, "preview",
					f.getPath());
			// 生成thumbnail.jpg
			String dir = f.getPath();
			// The thumbnail is decoded from the desktop.jpg expected among the copied previews,
			// scaled to the thumbnail dimension resources, and saved as thumbnail.jpg in the same
			// folder.
			int w = this.context.getResources().getDimensionPixelSize(
					DimenIds.thumbnail_width);
			int h = this.context.getResources().getDimensionPixelSize(
					DimenIds.thumbnail_height);
			String bmpPath = dir + File.separatorChar + "desktop.jpg";
			DensityUtils.saveBitmap(dir, "thumbnail.jpg",
					DensityUtils.decodeBitmap(bmpPath, w, h));
			themeInfoModel.previewUrl = dir + File.separator + "thumbnail.jpg";
		}
		return themeInfoModel;
	}

	public final void deleteTheme(String packageName, boolean isPackageName) {
		String packageName2 = packageName;
		if (isPackageName) {
			// A full package name is cut after its last dot plus one more character; for example,
			// "com.example.theme.v12" gives "12".
			packageName2 = packageName2.substring(packageName2.lastIndexOf(".") + 2);
		}
		ThemeDataStore.deleteTheme(context, packageName2);
		// The list is re-queried and saved after each delete, so the saved copy matches the store.
		ArrayList<ThemeInfoModel> themes = ThemeDataStore.query(context,
				(String) null, (String[]) null);
		ThemeUtils.saveThemes(context, themes);
	}

	/**
	 * Copies an asset into destRoot under the same name unless a file is already there, and
	 * returns its length and absolute path. The finally block closes any stream still open when
	 * the copy fails.
	 */
	private static String[] copyAsset(AssetManager manager, String from,
			String destRoot) throws IOException {
		OutputStream os = null;
		InputStream is = null;

		try {
			String[] result = new String[2];
			File destFile = new File(destRoot, from);
			if (destFile.exists()) {
				result[0] = String.valueOf(destFile.length());
				result[1] = destFile.getAbsolutePath();
			} else {
				is = manager.open(from);
				os = new FileOutputStream(destFile);
				copyStream(is, os);
				result[0] = String.valueOf(destFile.length());
				result[1] = destFile.getAbsolutePath();
				// Closing and nulling the streams here keeps the finally block from closing them a
				// second time.
				os.flush();
				os.close();
				os = null;
				if (is != null) {
					is.close();
					is = null;
				}
			}
			return result;
		} finally {
			if (os != null) {
				os.flush();
				os.close();
			}
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * Copies every file listed under the asset folder into destRoot, skipping files already
	 * present, and returns a Preview for each. A file that fails to copy is logged and left out.
	 * Null is returned when the folder cannot be listed.
	 */
	private static List<ThemeInfoModel.Preview> copyPreviews(
			AssetManager manager, String from, String destRoot)
			throws IOException {
		InputStream is = null;
		OutputStream os = null;
		String[] files = null;

		try {
			List<ThemeInfoModel.Preview> list = new ArrayList<ThemeInfoModel.Preview>();
			try {
				files = manager.list(from);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (files != null) {
				for (String fileName : files) {
					try {
						File destFile = new File(destRoot, fileName);
						if (!destFile.exists()) {
							is = manager.open(from + File.separator + fileName);
							os = new FileOutputStream(destFile);
							copyStream(is, os);
							os.flush();
						}
						list.add(new ThemeInfoModel.Preview(destFile
								.getAbsolutePath()));
					} catch (IOException e) {
						Log.e("tag", "Failed to copy asset file: "
								+ fileName, e);
					} finally {
						// Each file's streams are closed here before the next file is opened.
						if (is != null) {
							is.close();
						}
						if (os != null) {
							os.close();
						}
					}
				}
				return list;
			}
            return null;
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}

	private static void copyStream(InputStream is, OutputStream os)
			throws IOException {
		// Copies in 4096-byte chunks until read returns -1 at the end of the stream; the streams
		// are not closed here, which is left to the caller.
		byte[] buffer = new byte[4096];
		int readBytes;
		while ((readBytes = is.read(buffer)) != -1) {
			os.write(buffer, 0, readBytes);
		}
	}
}
