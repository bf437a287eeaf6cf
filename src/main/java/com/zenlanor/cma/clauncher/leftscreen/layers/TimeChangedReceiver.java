package com.zenlanor.cma.clauncher.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Keeps the left screen's clock current: the digits flip on each minute tick and are set at once
 * when the time or zone is changed; a theme change recolours them.
 */
final class TimeChangedReceiver extends BroadcastReceiver {
    final LeftScreenTimeLayer layer;

    TimeChangedReceiver(LeftScreenTimeLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A theme change only recolours; the time is not read for it.
        if ("action_theme_changed".equals(action)) {
            layer.updateColors();
            return;
        }
        // Read after the action is known, in the device's current zone.
        Calendar calendar = Calendar.getInstance();
        boolean tick = Intent.ACTION_TIME_TICK.equals(action);
        // Only a minute tick passes true and 400. Any other action passes false and 0, which sets
        // the digits at once.
        layer.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), tick, tick ? 400 : 0);
        layer.updateDate();
    }
}
