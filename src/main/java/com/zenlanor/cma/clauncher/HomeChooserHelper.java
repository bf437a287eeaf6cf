package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.widget.Toast;

import com.zenlanor.cma.ToastUtils;

/**
 * Guides the user through the system's home chooser.
 */
public final class HomeChooserHelper {

    /**
     * Only static methods, so it is never instantiated.
     */
    private HomeChooserHelper() {
    }

    /**
     * Called once the home chooser is on screen: a toast tells the user to pick this launcher and
     * keep it as the default.
     */
    public static void onChooserShown(Context context) {
        // A long toast, so there is time to read it while choosing.
        ToastUtils.show(context, R.string.toast_message_default_launcher_tips, Toast.LENGTH_LONG);
    }
}
