/*
 * Handles the two buttons of a confirm dialog over the wallpaper browser. The negative button
 * deletes the wallpaper at the browser's current position and closes the browser. The positive
 * button only dismisses the dialog.
 */
package com.zenlanor.elegant.wallpaper;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.util.StoreSettings;
import com.zenlanor.elegant.widget.ConfirmDialog;
import com.zenlanor.elegant.widget.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {
    final WallPaperBrowseActivity activity;
    final ConfirmDialog dialog;

    DeleteConfirmListener(WallPaperBrowseActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onNegativeClick() {
        // Deletes the stored record, then the wallpaper's files, then the cached file whose name
        // is generated from its url. All three read the same list entry, so currentPosition must
        // still index wallpaperList.
        ThemeDataStore.deleteWallpaper(activity,
                activity.wallpaperList.get(activity.currentPosition));
        ThemeUtils.removeWallpaperFiles(activity.getApplicationContext(),
                activity.wallpaperList.get(activity.currentPosition));
        StoreSettings.deleteCachedFile(activity.getApplicationContext(),
                FileNameGenerator.generate(activity.wallpaperList.get(activity.currentPosition).url));
        activity.downloadBar.resetState();
        activity.finish();
    }

    @Override
    public final void onPositiveClick() {
        dialog.dismiss();
    }
}
