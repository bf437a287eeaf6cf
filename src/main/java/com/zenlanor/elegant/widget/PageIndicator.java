package com.zenlanor.elegant.widget;

import android.support.v4.view.ViewPager;

/**
 * A strip that follows a ViewPager's pages; the pager reports its page changes to it.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
