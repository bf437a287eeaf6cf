package com.zenlanor.cma.clauncher;

import android.content.ComponentName;

/**
 * A widget or shortcut picked from a list and dragged onto the workspace before it has a row.
 */
public class PendingAddItemInfo extends ItemInfo {

    /** The widget provider or the activity that makes the shortcut. */
    public ComponentName componentName;
}
