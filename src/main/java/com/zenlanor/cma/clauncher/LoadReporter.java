package com.zenlanor.cma.clauncher;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Acts on the check of the stored theme: when the theme in use changed under the launcher (its
 * package was updated or removed), the stored theme is applied again so every icon is built anew.
 */
final class LoadReporter {

    private LoadReporter() {
    }

    /**
     * Does nothing unless the check found that the theme changed.
     */
    static void report(Launcher launcher, boolean changed) {
        if (!changed) {
            return;
        }
        SharedPreferences prefs = launcher.getSharedPreferences("spf_theme", 0);
        String name = prefs.getString("theme_name", null);
        // The flag is stored as a string, so any value but "true" (in any case) counts as false.
        boolean external = Boolean.parseBoolean(prefs.getString("is_external_file", "false"));
        // A theme file is already read again by the check itself; only packages and the
        // launcher's own look go through a theme task.
        if (!external) {
            // An empty stored name is passed on as null.
            launcher.runOnUiThread(new ThemeReapplyRunnable(launcher, TextUtils.isEmpty(name) ? null : name));
        }
    }
}
