package com.zenlanor.cma.clauncher;

/**
 * Runs when an item dragged in from outside the workspace has landed: a widget is bound and
 * added, anything else is created as a shortcut, in the cell Workspace found for the drop.
 */
final class WidgetDropRunnable implements Runnable {
	final Workspace workspace;
	final ComponentItemInfo pendingInfo;
	final ItemInfo dropItemInfo;
	final long container;
	final int screen;
	final CellLayout targetLayout;

	WidgetDropRunnable(Workspace workspace, ComponentItemInfo pendingInfo, ItemInfo dropItemInfo, long container,
			int screen, CellLayout targetLayout) {
		this.workspace = workspace;
		this.pendingInfo = pendingInfo;
		this.dropItemInfo = dropItemInfo;
		this.container = container;
		this.screen = screen;
		this.targetLayout = targetLayout;
	}

	@Override
	public final void run() {
		// Only an AppShortcutInfo is treated as a widget; every other pending item goes the
		// shortcut way by component name.
		if (pendingInfo instanceof AppShortcutInfo) {
			workspace.launcher.addAppWidgetFromDrop((AppShortcutInfo) pendingInfo, container, screen,
					workspace.dropCell);
		} else {
			workspace.launcher.processShortcutFromDrop(pendingInfo.componentName, container, screen,
					workspace.dropCell);
		}
	}
}
