/*
 * Keeps a single toast on screen: each show cancels the toast from the previous call, then makes
 * and shows the new one.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts; a new one replaces the one still on screen.
 */
public final class ToastUtils {
    /**
     * The last toast shown, kept static so that any later call can cancel it.
     */
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getText(resId), duration);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        current.show();
    }
}
