/*
 * Handles the download of one wallpaper unit started from the browser. On completion it marks the
 * unit downloaded (state 2) and sets its bubble counter to 0 under the url key. It then broadcasts
 * the bubble action, updates the unit's database row and, if the browser still shows that file,
 * refreshes the download bar. Error and failure both set state 0. Failure also deletes the stored
 * record, and it shows the toast and resets the bar only when the current page is the same unit.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lib.cache.naming.FileNameGenerator;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.data.WallpaperValues;
import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;

final class WallpaperDownloadCallback extends DownloadCallback {
    final WallPaperBrowseActivity activity;
    final WallPaperUnit wallPaperUnit;

    WallpaperDownloadCallback(WallPaperBrowseActivity activity, WallPaperUnit unit) {
        this.activity = activity;
        this.wallPaperUnit = unit;
    }

    @Override
    public final void onComplete(Object file, String url) {
        // The file arrives as an Object and is cast to File; a value that is not a File would
        // throw here before any state changes.
        super.onComplete((File) file, url);
        wallPaperUnit.downloadState = 2;
        Context context = activity.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(
                "downLoadBubble_wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores 0 under the download url in the downLoadBubble_wallpaper preferences. commit
        // writes synchronously, so the value is saved before the broadcast below is sent.
        editor.putInt(url, 0);
        editor.commit();
        Intent intent = new Intent();
        intent.setAction("downNumBubble_wallpaper");
        // downNumBubble_wallpaper is the action WallPaperBubbleReceiver filters on; that receiver
        // refreshes the main activity's bubble.
        context.sendBroadcast(intent);
        // 更新数据库中该壁纸的记录
        if (activity != null && wallPaperUnit != null) {
            // The stored row with a matching only_id gets the new state. No update happens
            // when toContentValues returns null.
            ContentValues values = WallpaperValues.toContentValues(wallPaperUnit, false);
            if (values != null) {
                // Uses the same uri arguments as WallPaperNativeActivity.getObservedUri.
                Uri uri = WallpaperManager2.getInstance().getWallpaperUri(activity, true, 564);
                activity.getContentResolver().update(uri, values, "only_id = ?",
                        new String[] { wallPaperUnit.onlyId });
            }
        }
        // The callback url is compared with the generated file name of the current page's url, so
        // it must be in that form to match. An empty or null list skips the bar update.
        if (activity.wallpaperList != null && activity.wallpaperList.size() != 0
                && url.equals(FileNameGenerator.generate(activity.wallpaperList.get(activity.currentPosition).url))) {
            activity.wallpaperList.get(activity.currentPosition).downloadState = 2;
            activity.downloadBar.showDownloadingState();
        }
    }

    @Override
    public final void onProgress(long current, long total, long speed, String url) {
        super.onProgress(current, total, speed, url);
    }

    @Override
    public final void onError(int errorCode, String url) {
        super.onError(errorCode, url);
        // On error the bar resets whichever page is shown, unlike in onFailure.
        wallPaperUnit.downloadState = 0;
        WallpaperManager2.getInstance().showToast(activity,
                StringIds.download_error);
        activity.downloadBar.resetState();
    }

    @Override
    public final void onFailure(int errorCode, String url) {
        super.onFailure(errorCode, url);
        wallPaperUnit.downloadState = 0;
        ThemeDataStore.deleteWallpaper(activity,
                wallPaperUnit);
        // Compares raw urls, whereas onComplete compares generated file names.
        if (activity.wallpaperList.get(activity.currentPosition).url
                .equals(wallPaperUnit.url)) {
            WallpaperManager2.getInstance().showToast(activity,
                    StringIds.download_failed);
            activity.downloadBar.resetState();
        }
    }
}
