package com.zenlanor.cma.themeapply;

import android.util.Log;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;

/**
 * Tells how applying an icon template went: a failure is shown to the user, both are logged.
 */
public final class ThemeReporter {

    private ThemeReporter() {
    }

    /**
     * Call this on the main thread, since a failure shows a Toast. The reason may be null; it is
     * only logged.
     */
    public static void report(Launcher launcher, boolean success, String reason) {
        if (success) {
            Log.i("ThemeReporter", "Icon template applied");
        } else {
            Log.w("ThemeReporter", "Icon template not applied: " + reason);
            Toast.makeText(launcher, R.string.hint_theme_apply_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
