/*
 * Sends debug log lines under a fixed tag when debug mode, read once at class load, is on.
 */
package com.zenlanor.cma.clauncher.menu.net.util;

import android.util.Log;

import com.zenlanor.cma.clauncher.menu.net.config.Config;

public final class NetLog {

    public static final boolean DEBUG = Config.isDebug();

    public static void log(final String text) {
        if (DEBUG) {
            Log.d("SL_NetFoundation", text);
        }
    }
}
