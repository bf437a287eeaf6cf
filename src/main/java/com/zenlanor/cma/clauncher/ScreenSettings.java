/*
 * Static accessors for the screen setup kept in the "screen_setting" shared preferences file: the
 * default screen index and the screen count.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.SharedPreferences;

public final class ScreenSettings {

    public static int getDefaultScreen(final Context context) {
        // The file is private to this app and reloaded from disk when another process wrote it.
        SharedPreferences p = context.getSharedPreferences("screen_setting", Context.MODE_MULTI_PROCESS);
        // A missing or negative value falls back to 0, so the result is never negative.
        int defaultScreen = p.getInt("default_screen", -1);
        if (defaultScreen < 0) {
            defaultScreen = 0;
        }
        return defaultScreen;
    }

    /**
     * commit writes synchronously and blocks the caller until the value is stored; any int is
     * accepted, including negative ones.
     */
    public static void setScreenCount(final Context context, final int screens) {
        SharedPreferences p = context.getSharedPreferences("screen_setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = p.edit();
        editor.putInt("screen_count", screens);
        editor.commit();
    }

    public static int getScreenCount(final Context context) {
        SharedPreferences p = context.getSharedPreferences("screen_setting", Context.MODE_MULTI_PROCESS);
        // A missing or negative count gives 3, while a stored 0 is returned as it is.
        int screenCount = p.getInt("screen_count", -1);
        if (screenCount < 0) {
            screenCount = 3;
        }
        return screenCount;
    }
}
