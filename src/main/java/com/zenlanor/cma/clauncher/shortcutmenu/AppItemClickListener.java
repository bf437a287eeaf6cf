/*
 * Handles taps on the app tab's effect items. A tap on an item other than the current selection
 * gives it its selected icon, restores the previous item's normal icon, makes it
 * owner.selectedAppView and saves its effectKey as the effects setting. Then, whether or not the
 * selection changed, a ResetTabTask is posted to the owner's main-thread handler.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;

final class AppItemClickListener implements View.OnClickListener {

    final ShortcutMenuController owner;
    private ShortcutItem item;

    AppItemClickListener(ShortcutMenuController shortcutMenuController, ShortcutItem item) {
        owner = shortcutMenuController;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (owner.clickDisabled || !(v instanceof TextView)) {
            return;
        }
        if (item == null || TextUtils.isEmpty(item.effectKey)) {
            return;
        }
        // Re-tapping the already selected item skips the icon swap and the save.
        if (owner.selectedAppView != v) {
            owner.setItemIcon((TextView) v, item.selectedIconRes);

            Object selectedItem = owner.selectedAppView.getTag();
            if (selectedItem != null && selectedItem instanceof ShortcutItem) {
                ShortcutItem previousItem = (ShortcutItem) owner.selectedAppView.getTag();
                owner.setItemIcon(owner.selectedAppView, previousItem.iconRes);
            }

            owner.selectedAppView = (TextView) v;

            AppPreferences.getInstance().setEffectsSettings(item.effectKey);
        }

        owner.handler.post(new ResetTabTask(owner, (byte) 0));
    }
}
