package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.clauncher.R;

/**
 * Type 0 entries of the menu, told apart by their title: the system widget picker, the wallpaper
 * chooser and the system shortcut picker.
 */
final class ShortcutLaunchListener implements View.OnClickListener {
    final ShortcutMenuController owner;
    /**
     * Compared by resource id, so the titles must be these exact string resources.
     */
    final int titleRes;

    ShortcutLaunchListener(ShortcutMenuController controller, int titleRes) {
        owner = controller;
        this.titleRes = titleRes;
    }

    @Override
    public final void onClick(View v) {
        // Repeated quick taps are dropped so a picker is not started twice.
        if (owner.isFastClick()) {
            return;
        }
        // Titles with no branch here do nothing on click.
        if (titleRes == R.string.shortcut_device_default) {
            owner.callbacks.pickAppWidget();
        } else if (titleRes == R.string.shortcut_wallpaper) {
            // The same chooser and request code (10) as the launcher's wallpaper menu item.
            owner.launcher.startActivityForResult(Intent.createChooser(
                    new Intent(Intent.ACTION_SET_WALLPAPER),
                    owner.launcher.getText(R.string.chooser_wallpaper)), 10);
        } else if (titleRes == R.string.shortcut_desktop) {
            owner.callbacks.pickShortcut();
        }
    }
}
