/*
 * Sets the activity's theme status to 4 and saves it off the main thread. It then sends code 4
 * with the error value as message.obj, and the handler shows the install state and clears the busy
 * flags.
 */
package com.zenlanor.elegant.widget;

import android.os.Message;

import com.zenlanor.elegant.data.ThemeDataStore;

final class ErrorStatusThread extends Thread {
    final BaseDetailsActivity activity;
    final int value;

    ErrorStatusThread(BaseDetailsActivity activity, int value){
        this.activity = activity;
        this.value = value;
    }
    @Override
    public void run() {
		this.activity.themeInfo.status = 4;
		ThemeDataStore.update(this.activity.getApplicationContext(), this.activity.themeInfo);
		final Message message = Message.obtain();
		message.what = 4;
		message.obj = this.value;
		this.activity.messageHandler.sendMessage(message);
	}
}
