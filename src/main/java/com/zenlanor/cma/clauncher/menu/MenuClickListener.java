/*
 * Handles taps on the menu's root view by dismissing the menu through reloadMenu.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final IosCustomMenu menu;

    MenuClickListener(IosCustomMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.reloadMenu();
    }
}
