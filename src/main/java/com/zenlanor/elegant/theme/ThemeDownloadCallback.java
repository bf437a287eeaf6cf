/*
 * Handles progress and completion for one theme download started from a grid cell. A progress
 * event is shown on the cell only when its tag equals the file name generated from this model's
 * download URL, so events for other downloads are ignored. On completion the model's status
 * becomes 2 and is written to the store, then the full stored list is read again and saved through
 * ThemeUtils, and the grid is told to redraw.
 */
package com.zenlanor.elegant.theme;

import android.text.TextUtils;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;

final class ThemeDownloadCallback extends DownloadCallback {
    final ThemeGridAdapter adapter;
    final ThemeInfoModel model;
    final ThemeItemHolder holder;
    ThemeDownloadCallback(final ThemeGridAdapter adapter, final ThemeInfoModel model,
            final ThemeItemHolder holder) {
        super();
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final void onComplete(final Object obj, final String tag) {
        model.status = 2;
        ThemeDataStore.update(adapter.themes, model);
        ArrayList<ThemeInfoModel> themes;

        // The list is queried after the update so that the saved copy includes the new status.
        themes = ThemeDataStore.query(
                adapter.themes, null, null);
        ThemeUtils.saveThemes(
                adapter.themes,
                themes);
        adapter.themes.themeAdapter
                 .notifyDataSetChanged();
    }

    @Override
    public final void onProgress(final long total, final long current, final long extra, final String tag) {
        if (TextUtils
        .equals(tag, FileNameGenerator.generate(model.downloadUrl))) {
            holder.dialog.updateProgress(total, current);
        }
    }

}
