/*
 * Runs a theme download off the main thread and reports the result to the activity's handler. When
 * isLoading is set, it fetches the file directly; otherwise it downloads with a callback that
 * forwards progress. On success the stored theme record is updated and a message with no code set
 * is sent. On failure the record's type is set to "AMR" or its status to 4, the record is saved,
 * and code 3 or 17 follows.
 */
package com.zenlanor.elegant.widget;

import android.os.Message;

import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.download.ThemeDownloader;

final class DownloadThread extends Thread {
    final BaseDetailsActivity activity;

    DownloadThread(BaseDetailsActivity activity){
        this.activity = activity;
    }
	@Override
	public void run() {
		Message message;
		if(this.activity.isLoading){
			if (ThemeDownloader.downloadFile(this.activity.themeInfo.downloadUrl, this.activity.resourceDir).success) {
				ThemeDataStore.update(this.activity.getApplicationContext(), this.activity.themeInfo);
				message = Message.obtain();
				this.activity.messageHandler.sendMessage(message);
			} else {
				this.activity.themeInfo.type = "AMR";
				ThemeDataStore.update(this.activity.getApplicationContext(), this.activity.themeInfo);
				message = Message.obtain();
				message.what = 3;
				this.activity.messageHandler.sendMessage(message);
			}
		}else{
			this.activity.getApplicationContext();
			if (ThemeDownloader.download("theme", this.activity.themeInfo.downloadUrl, this.activity.resourceDir, new DownloadCallback(this.activity)).success) {
				ThemeDataStore.update(this.activity.getApplicationContext(), this.activity.themeInfo);
				message = Message.obtain();
				this.activity.messageHandler.sendMessage(message);
			} else {
				this.activity.themeInfo.status = 4;
				ThemeDataStore.update(this.activity.getApplicationContext(), this.activity.themeInfo);
				message = Message.obtain();
				message.what = 17;
				this.activity.messageHandler.sendMessage(message);
			}
		}
	}
}
