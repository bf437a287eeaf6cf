package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;

/**
 * One entry of the shortcut menu. Type 0 is a shortcut picked by its title, type 1 adds or opens
 * targetClass, type 3 adds the widget of provider; effect entries carry an effectKey instead.
 */
final class ShortcutItem {
    final ShortcutMenuController owner;
    /**
     * Decides which fields are read: titleRes for 0, targetClass for 1, provider for 3.
     */
    int type;
    Class<?> targetClass;
    int iconRes;
    int selectedIconRes;
    int titleRes;
    String title;
    String effectKey;
    ComponentName provider;
    BitmapDrawable previewDrawable;

    ShortcutItem(ShortcutMenuController controller) {
        owner = controller;
    }
}
