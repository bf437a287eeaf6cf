/*
 * Reconciles the activity's theme with the database and the file system off the main thread. It
 * reloads the stored record matching the theme, then looks for the theme's file. DIY and OLD
 * themes first try localPath or downloadUrl as a path, and any theme can fall back to
 * ThemeUtils.getThemeFile. If the file is present, code 8 is sent for status 5, or code 7
 * otherwise with status 2 saved if it differs. If the file is missing, code 5 is sent for status
 * 3, or else the status is reset to 0.
 */
package com.zenlanor.elegant.widget;

import android.os.Message;
import android.text.TextUtils;

import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.data.ThemeDataStore;
import com.zenlanor.elegant.model.ThemeInfoModel;

import java.io.File;
import java.util.ArrayList;

final class ThemeFileCheckThread extends Thread {
    final BaseDetailsActivity activity;

    ThemeFileCheckThread(BaseDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
    	// Without a theme there is nothing to look up, so the thread ends without messages.
    	if(this.activity.themeInfo == null){
    		return;
    	}
        // Lookup is by packageName; indexOf then depends on how ThemeInfoModel defines equals.
        final ArrayList<ThemeInfoModel> themes = ThemeDataStore.query(this.activity.getApplicationContext(), "only_id = ?",
        		new String[]{this.activity.themeInfo.packageName});
        if (themes != null) {
            int oldIndex = -1;
            if (themes != null && themes.size() > 0) {
                oldIndex = themes.indexOf(this.activity.themeInfo);
            }
            if (oldIndex != -1) {
                // The stored copy replaces the activity's theme, so the checks below read its
                // saved status and paths. With no match, the thread stops without sending
                // anything.
                this.activity.themeInfo = themes.get(oldIndex);
            } else {
                return;
            }
            File themeFile = null;
            if (TextUtils.equals(this.activity.themeInfo.type, "DIY") || TextUtils.equals(this.activity.themeInfo.type, "OLD")) {
                if (!TextUtils.isEmpty(this.activity.themeInfo.localPath)) {
                    themeFile = new File(this.activity.themeInfo.localPath);
                } else if (!TextUtils.isEmpty(this.activity.themeInfo.downloadUrl)) {
                    themeFile = new File(this.activity.themeInfo.downloadUrl);
                }
            }
             // The fallback also covers DIY and OLD themes whose recorded path does not exist on
             // disk.
             if (themeFile == null || !themeFile.exists()) {
            	 themeFile = ThemeUtils.getThemeFile(this.activity.getApplicationContext(), this.activity.themeInfo.packageName, this.activity.themeInfo.downloadUrl);
        	}
             if (themeFile != null && themeFile.exists()) {
            	 if(this.activity.themeInfo.status == 5){
         			final Message message = Message.obtain();
         			message.what = 8;
         			this.activity.messageHandler.sendMessage(message);
         		}else{
         			final Message message = Message.obtain();
                    message.what = 7;
                    this.activity.messageHandler.sendMessage(message);
                    // The message is sent before the status write, so the handler may update the
                    // UI before the record is saved.
                    if (this.activity.themeInfo.status != 2) {
                        this.activity.themeInfo.status = 2;
                        ThemeDataStore.update(this.activity.getApplicationContext(), this.activity.themeInfo);
                    }
         		}
            } else {
                // Status 3 with no file only rebinds views. Any other non-zero status is reset to
                // 0 and saved without notifying the handler.
                if (this.activity.themeInfo.status == 3) {
                    final Message message = Message.obtain();
                    message.what = 5;
                    this.activity.messageHandler.sendMessage(message);
                } else if (this.activity.themeInfo.status != 0) {
                    this.activity.themeInfo.status = 0;
                    ThemeDataStore.update(this.activity.getApplicationContext(), this.activity.themeInfo);
                }
            }
        }
    }
}
