/*
 * Posted work that makes a cell layout helper lay out and redraw again.
 */
package com.zenlanor.cma.clauncher;

final class LayoutRefreshTask implements Runnable {
	final DefaultCellLayoutHelper view;
	
	LayoutRefreshTask(DefaultCellLayoutHelper look) {
		view = look;
	}
	
	public final void run() {
		view.requestLayout();
		view.invalidate();
	}
}
