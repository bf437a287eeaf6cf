/*
 * On any broadcast, asks DeviceUtils to open the home app chooser, printing and swallowing any
 * exception it throws.
 */
package com.zenlanor.cma.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.DeviceUtils;

public class DefaultLauncherSetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent i) {
        try {
            DeviceUtils.openHomeChooser(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
