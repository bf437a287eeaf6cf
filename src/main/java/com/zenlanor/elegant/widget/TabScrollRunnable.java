package com.zenlanor.elegant.widget;

import android.view.View;

/**
 * Scrolls the tab strip so the selected tab sits in its middle.
 */
final class TabScrollRunnable implements Runnable {

	final TabPageIndicator indicator;
	final View tab;

	TabScrollRunnable(TabPageIndicator indicator, View tab) {
		this.indicator = indicator;
		this.tab = tab;
	}

	@Override
	public void run() {
		// For example, a tab at left 40 and 80 wide in a 400-wide strip gives -120, which scrolls
		// to the start.
		int scrollX = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
		indicator.smoothScrollTo(scrollX, 0);
		// Forgets the pending scroll once it has been started.
		indicator.scrollRunnable = null;
	}
}
