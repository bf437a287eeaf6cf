/*
 * Moves the shortcut menu's pager one page per arrow tap, with an animation. The previous arrow is
 * found by comparing the view with prevButton, and any other view counts as the next arrow. Pages
 * stay within 0 to lastPageIndex.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.view.View;

/**
 * Shared by the menu's two arrows: the previous arrow pages back, the next arrow forward.
 */
final class ArrowClickListener implements View.OnClickListener {
    final ShortcutMenuController owner;

    private ArrowClickListener(ShortcutMenuController controller) {
        owner = controller;
    }

    ArrowClickListener(ShortcutMenuController controller, byte marker) {
        this(controller);
    }

    @Override
    public final void onClick(View v) {
        int current = owner.viewPager.getCurrentItem();
        if (v == owner.prevButton) {
            if (current > 0) {
                owner.viewPager.setCurrentItem(current - 1, true);
            }
        } else if (current < owner.lastPageIndex) {
            owner.viewPager.setCurrentItem(current + 1, true);
        }
    }
}
