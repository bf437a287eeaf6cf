/*
 * Keeps the arrow buttons, the page dots and the remembered page in step with the pager.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements
        ViewPager.OnPageChangeListener {

    final ShortcutMenuController owner;

    PageChangeListener(ShortcutMenuController menuCtrl) {
        owner = menuCtrl;
    }

    @Override
    public final void onPageSelected(int index) {
        // Both arrows are enabled first and then disabled at the ends; with a single page
        // (lastPageIndex 0), both end up disabled.
        owner.nextButton.setEnabled(true);
        owner.prevButton.setEnabled(true);
        if (index == 0) {
            owner.prevButton.setEnabled(false);
        }
        if (index == owner.lastPageIndex) {
            owner.nextButton.setEnabled(false);
        }
        owner.screenNum.setCurrentScreen(index);
        // Remembers the page under the current tab's id.
        owner.pageSelections.put(owner.tabId, index);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
};
