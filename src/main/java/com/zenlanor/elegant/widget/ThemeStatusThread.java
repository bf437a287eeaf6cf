/*
 * Downloads the activity's theme in the background with a callback that forwards progress. It
 * sends code 16 on success, which refreshes data, or code 17 on failure, which also shows the
 * install state. The stored record is not updated here.
 */
package com.zenlanor.elegant.widget;

import android.os.Message;

import com.zenlanor.elegant.download.ThemeDownloader;

final class ThemeStatusThread extends Thread {
    final BaseDetailsActivity activity;

    ThemeStatusThread(BaseDetailsActivity activity){
        this.activity = activity;
    }
	@Override
	public void run() {
		Message message;
		this.activity.getApplicationContext();
		if (ThemeDownloader.download("theme", this.activity.themeInfo.downloadUrl, this.activity.resourceDir,
				new DownloadCallback(this.activity)).success) {
			message = Message.obtain();
			message.what = 16;
			this.activity.messageHandler.sendMessage(message);
		} else {
			message = Message.obtain();
			message.what = 17;
			this.activity.messageHandler.sendMessage(message);
		}
	}
}
