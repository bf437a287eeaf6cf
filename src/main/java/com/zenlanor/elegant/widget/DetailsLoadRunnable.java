/*
 * Refreshes the activity's data, then posts code 19 if thumbnailUrl is non-empty and not the
 * "invalid_url" marker. If any Exception or Error is caught, the same two steps run once more. A
 * failure in the first attempt therefore still leads to a second refresh and the message.
 */
package com.zenlanor.elegant.widget;

import android.text.TextUtils;

final class DetailsLoadRunnable implements Runnable {
    final BaseDetailsActivity activity;

    DetailsLoadRunnable(BaseDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
        	this.activity.onDataChanged();
            if (!TextUtils.isEmpty(this.activity.thumbnailUrl) && !"invalid_url".equals(this.activity.thumbnailUrl)) {
            	this.activity.messageHandler.sendEmptyMessage(19);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.onDataChanged();
            if (!TextUtils.isEmpty(this.activity.thumbnailUrl) && !"invalid_url".equals(this.activity.thumbnailUrl)) {
            	this.activity.messageHandler.sendEmptyMessage(19);
            }
        } catch (Error e) {
            e.printStackTrace();
            this.activity.onDataChanged();
            if (!TextUtils.isEmpty(this.activity.thumbnailUrl) && !"invalid_url".equals(this.activity.thumbnailUrl)) {
            	this.activity.messageHandler.sendEmptyMessage(19);
            }
        }
    }
}
