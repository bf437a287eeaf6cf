/*
 * Refreshes the main activity's download bubble on every broadcast it receives. Its filter holds
 * the action downNumBubble_wallpaper, which WallpaperDownloadCallback sends when a download
 * completes.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class WallPaperBubbleReceiver extends BroadcastReceiver {
    final WallPaperMainActivity activity;
    IntentFilter filter= new IntentFilter();

    public WallPaperBubbleReceiver(WallPaperMainActivity activity) {
        this.activity = activity;
        filter.addAction("downNumBubble_wallpaper");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshDownloadBubble();
    }
}
