package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * Refreshes a widget on the workspace after a change, posted on its cell group as Workspace's
 * notifyIconsChanged does for each icon, folder and widget: as FolderIcon.update does for a
 * folder, no flags means nothing changed, otherwise the widget's title takes the current text
 * colour again and the widget is laid out and drawn anew.
 */
final class UpdateWidgetRunnable implements Runnable {
	final CellLayoutHelper cellGroup;
	final View widget;
	final int flags;

	UpdateWidgetRunnable(CellLayoutHelper cellGroup, View widget, int flags) {
		this.cellGroup = cellGroup;
		this.widget = widget;
		this.flags = flags;
	}

	@Override
	public final void run() {
		if (flags == 0) {
			return;
		}
		CmaWidgetHostView hostView = (CmaWidgetHostView) widget;
		hostView.setBaseTextColor(hostView.textColor);
		hostView.requestLayout();
		hostView.invalidate();
	}
}
