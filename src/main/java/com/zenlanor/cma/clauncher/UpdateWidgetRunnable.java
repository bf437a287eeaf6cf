package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * Gives a widget on the workspace the launcher's new label colour, posted on its cell group by
 * Workspace.setTextColor as for each icon and folder; the widget is laid out and drawn anew.
 */
final class UpdateWidgetRunnable implements Runnable {
	final CellLayoutHelper cellGroup;
	final View widget;
	final int color;

	UpdateWidgetRunnable(CellLayoutHelper cellGroup, View widget, int color) {
		this.cellGroup = cellGroup;
		this.widget = widget;
		this.color = color;
	}

	@Override
	public final void run() {
		// Every view posted here must be a CmaWidgetHostView; any other view throws
		// ClassCastException.
		CmaWidgetHostView hostView = (CmaWidgetHostView) widget;
		hostView.setBaseTextColor(color);
		// Layout comes first, then the redraw, so the new colour shows at the new size.
		hostView.requestLayout();
		hostView.invalidate();
	}
}
