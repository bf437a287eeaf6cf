/*
 * Swaps the pager's adapter when the other tab is tapped, then sets up the pager, page dots and
 * arrows for that tab. It also sets lastPageIndex, which ArrowClickListener reads to bound paging.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.view.View;

import com.zenlanor.cma.clauncher.R;

/**
 * Switches the menu between its widget tab and its effect tab. Each tab comes back on the page it
 * was left on, which PageChangeListener records in pageSelections.
 */
final class TabSwitchListener implements View.OnClickListener {
    final ShortcutMenuController owner;

    private TabSwitchListener(ShortcutMenuController controller) {
        owner = controller;
    }

    TabSwitchListener(ShortcutMenuController controller, byte marker) {
        this(controller);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Tapping the tab already shown does nothing, so its current page is not reset.
        if (id == owner.tabId) {
            return;
        }
        owner.tabId = id;
        boolean widgetTab = id == R.id.widget_tab;
        owner.widgetTab.setSelected(widgetTab);
        owner.appTab.setSelected(!widgetTab);
        ShortcutMenuAdapter adapter = widgetTab ? owner.widgetAdapter : owner.appAdapter;
        owner.viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page of the tab stays attached while the tab
        // is shown.
        owner.viewPager.setOffscreenPageLimit(adapter.getCount());
        owner.lastPageIndex = adapter.getCount() - 1;
        Integer saved = owner.pageSelections.get(id);
        // A saved page beyond the new tab's last page is clamped. For example, saved page 4 with 3
        // pages gives page 2. A tab with nothing saved opens on page 0.
        int page = saved != null ? Math.min(saved, owner.lastPageIndex) : 0;
        owner.screenNum.setDotCount(adapter.getCount(), page);
        // false jumps straight to the page without a scroll animation.
        owner.viewPager.setCurrentItem(page, false);
        // The arrows are enabled to match the restored page, because no page change is animated
        // here.
        owner.prevButton.setEnabled(page > 0);
        owner.nextButton.setEnabled(page < owner.lastPageIndex);
    }
}
