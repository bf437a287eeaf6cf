package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.clauncher.IntentBackedItem;

/**
 * Type 1 entries of the menu: a widget class of the launcher is added to the current page, any
 * other class is an activity and is started.
 */
final class WidgetLaunchListener implements View.OnClickListener {
    final ShortcutMenuController owner;
    final Class<?> targetClass;

    WidgetLaunchListener(ShortcutMenuController controller, Class<?> targetClass) {
        owner = controller;
        this.targetClass = targetClass;
    }

    @Override
    public final void onClick(View v) {
        // An entry without a class, or a tap too soon after another, is ignored.
        if (targetClass == null || owner.isFastClick()) {
            return;
        }
        // Subclasses of IntentBackedItem count as launcher widgets and are added by class name.
        if (IntentBackedItem.class.isAssignableFrom(targetClass)) {
            owner.launcher.addCustomWidget(targetClass.getName(), v);
        } else {
            Intent intent = new Intent(owner.launcher, targetClass);
            owner.launcher.startActivitySafely(intent, null);
        }
    }
}
