package com.zenlanor.cma.clauncher;

/**
 * Puts a resize frame around an app widget that was just dropped on the workspace, when its
 * provider lets it be resized.
 */
final class WidgetResizeCallback implements Runnable {
	final Workspace workspace;
	final ItemInfo item;
	final LauncherAppWidgetHostView hostView;
	final CellLayout cellLayout;

	WidgetResizeCallback(Workspace workspace, ItemInfo item, LauncherAppWidgetHostView hostView,
			CellLayout cellLayout) {
		this.workspace = workspace;
		this.item = item;
		this.hostView = hostView;
		this.cellLayout = cellLayout;
	}

	@Override
	public final void run() {
		// run checks nothing itself. Whatever decides that the widget can be resized must do so
		// before this is posted.
		workspace.launcher.getDragLayer().addResizeFrame(item, hostView, cellLayout);
	}
}
