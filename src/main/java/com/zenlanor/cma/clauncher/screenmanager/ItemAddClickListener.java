/*
 * Click handler for an item's primary button that posts a PageRunnable carrying 1002 to the item,
 * so the workspace action runs later from the view's message queue.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

final class ItemAddClickListener implements View.OnClickListener {
	final ScreenManagerWorkspaceItem item;

	ItemAddClickListener(
			ScreenManagerWorkspaceItem paramLauncherScreenManagerWorkspaceItem) {
		this.item = paramLauncherScreenManagerWorkspaceItem;
	}

	@Override
	public final void onClick(View paramView) {
		this.item.post(new PageRunnable(item, 1002));
	}
}
