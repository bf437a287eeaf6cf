package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks a launcher that has not set itself up yet: the component is declared enabled, without
 * intent filters, and LauncherProvider disables it once it has reset the home choice on the first
 * start. Only its enabled state is read; it receives nothing.
 */
public final class DeskPreReceiver extends BroadcastReceiver {

    /**
     * The body stays empty on purpose; the component's enabled state is the only thing that
     * carries meaning.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // No filter sends broadcasts here.
    }
}
