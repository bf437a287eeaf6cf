/*
 * Click handler for an item's secondary button that posts a PageRunnable carrying 1001 to the
 * item, so the workspace action runs later from the view's message queue.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.view.View;

final class ItemEditClickListener implements View.OnClickListener {
	final ScreenManagerWorkspaceItem item;

	ItemEditClickListener(
			ScreenManagerWorkspaceItem paramLauncherScreenManagerWorkspaceItem) {
		this.item = paramLauncherScreenManagerWorkspaceItem;
	}

	@Override
	public final void onClick(View paramView) {
		this.item.post(new PageRunnable(item, 1001));
	}
}
