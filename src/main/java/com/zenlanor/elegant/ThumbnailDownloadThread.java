package com.zenlanor.elegant;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.io.File;

/**
 * Downloads the thumbnail and every preview image into the directory, skipping any file that is
 * already there.
 */
final class ThumbnailDownloadThread extends Thread {
	final String directory;
	final ThemeInfoModel themeModel;

	ThumbnailDownloadThread(String directory, ThemeInfoModel themeModel) {
		this.directory = directory;
		this.themeModel = themeModel;
	}

	@Override
	public final void run() {
		WallpaperManager2 manager = WallpaperManager2.getInstance();
		// Each file is named from the hash of its URL plus ".jpg", so a URL maps to the same file every
		// time.
		File thumbnail = new File(directory, FileNameGenerator.generate(themeModel.previewUrl) + ".jpg");
		if (!thumbnail.isFile()) {
			manager.downloadToFile(themeModel.previewUrl, thumbnail);
		}
		for (int i = 0; i < themeModel.previews.size(); i++) {
			thumbnail = new File(directory, FileNameGenerator.generate(themeModel.previews.get(i).path)
					+ ".jpg");
			if (!thumbnail.isFile()) {
				manager.downloadToFile(themeModel.previews.get(i).path, thumbnail);
			}
		}
	}
}
