/*
 * When the broadcast arrives and no Launcher instance exists, records in AppPreferences that the
 * wallpaper changed; otherwise it does nothing.
 */
package com.zenlanor.cma;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.clauncher.Launcher;

public class WallpaperChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Launcher.getInstance() == null) {
            AppPreferences.getInstance().setWallpaperChanged(true);
        }
    }
}
