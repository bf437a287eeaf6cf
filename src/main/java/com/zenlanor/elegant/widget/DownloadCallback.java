/*
 * Forwards download events to the activity only when cacheFile matches its downloadPath; events
 * for any other file are ignored. Completion passes the file to onThemeDownloaded. Progress is
 * stored in progressValues and signalled with code 18. Both error kinds start the progress thread
 * with the error code, and a failure also shows a toast.
 */
package com.zenlanor.elegant.widget;

import android.os.Message;
import android.text.TextUtils;

import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.WallpaperManager2;

final class DownloadCallback extends com.zenlanor.elegant.download.DownloadCallback {
    final BaseDetailsActivity activity;

    DownloadCallback(BaseDetailsActivity activity){
        this.activity = activity;
    }
	@Override
	public void onComplete(Object sBitmap, String cacheFile) {
		if (TextUtils.equals(cacheFile, this.activity.downloadPath)) {
			this.activity.onThemeDownloaded(cacheFile);
		}
	}

	@Override
	public void onProgress(long total, long current, long overwritten, String cacheFile) {
		if (TextUtils.equals(cacheFile, this.activity.downloadPath)) {
			this.activity.progressValues[1] = total;
			this.activity.progressValues[0] = current;
			final Message message = Message.obtain();
			message.what = 18;
			this.activity.messageHandler.sendMessage(message);
		}
	}

	@Override
	public void onError(int error, String cacheFile) {
		if (TextUtils.equals(cacheFile, this.activity.downloadPath)) {
			this.activity.startProgressThread(error);
		}
	}

	@Override
	public void onFailure(int error, String cacheFile) {
		if (TextUtils.equals(cacheFile, this.activity.downloadPath)) {
			this.activity.startProgressThread(error);
			WallpaperManager2.getInstance().showToast(this.activity, StringIds.download_failed);
		}
	}
}
