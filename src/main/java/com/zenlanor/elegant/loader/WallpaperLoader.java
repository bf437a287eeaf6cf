/*
 * Loads the stored wallpapers from ThemeDataStore on a background thread and drops those whose
 * file is gone. It caches the list so that a restart redelivers it without loading again; a reset
 * clears the cache.
 */
package com.zenlanor.elegant.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the downloaded wallpapers whose files are still on the device, off the main thread.
 */
public final class WallpaperLoader extends AsyncTaskLoader<List<WallPaperUnit>> {

	private List<WallPaperUnit> wallpapers;

	public WallpaperLoader(Context context) {
		super(context);
	}

	@Override
	public List<WallPaperUnit> loadInBackground() {
		ArrayList<WallPaperUnit> list = ThemeDataStore.loadWallpapers(getContext());
		Iterator<WallPaperUnit> iterator = list.iterator();
		while (iterator.hasNext()) {
			WallPaperUnit unit = iterator.next();
			// A null path, a missing file or a path to a directory removes the unit from the list.
			if (unit.localPath == null || !new File(unit.localPath).isFile()) {
				iterator.remove();
			}
		}
		return list;
	}

	@Override
	public void deliverResult(List<WallPaperUnit> data) {
		wallpapers = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		// A cached result is handed back at once; only the first start, or a start after a reset,
		// runs loadInBackground.
		if (wallpapers != null) {
			deliverResult(wallpapers);
		} else {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		wallpapers = null;
	}
}
