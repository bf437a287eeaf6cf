/*
 * Forwards a tap on an installed widget's preview to the launcher, passing the item's provider and
 * the tapped view to addCmaWidgetFromPicker.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.view.View;

final class WidgetPreviewClickListener implements
		View.OnClickListener {
	final ShortcutMenuController owner;
	private ShortcutItem item;

	public WidgetPreviewClickListener(ShortcutMenuController handler,
			ShortcutItem item) {
		this.owner = handler;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		owner.launcher.addCmaWidgetFromPicker(item.provider, view);
	}
}
