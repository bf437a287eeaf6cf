/*
 * Moves the indicator's pager to the page whose index is stored on the tapped tab; the clicked
 * view must be a TabTextView or the cast fails.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator){
        this.indicator = indicator;
    }
    @Override
    public void onClick(View v) {
        TabTextView tab = (TabTextView) v;
        indicator.viewPager.getCurrentItem();
        int newIndex = tab.getIndex();
        indicator.viewPager.setCurrentItem(newIndex);
    }
}
