/*
 * Deferred task that hands its item and stored code to the item's workspace through
 * onItemMenuAction when the posted runnable runs.
 */
package com.zenlanor.cma.clauncher.screenmanager;

final class PageRunnable implements Runnable {
	final int page;
	final ScreenManagerWorkspaceItem item;

	PageRunnable(ScreenManagerWorkspaceItem paramLauncherScreenManagerWorkspaceItem,
			int paramInt) {
		this.item = paramLauncherScreenManagerWorkspaceItem;
		this.page = paramInt;
	}

	@Override
	public final void run() {
		this.item.workspace.onItemMenuAction(this.item, this.page);
	}
}
