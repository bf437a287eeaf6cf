package com.zenlanor.cma.clauncher.menu;

import android.view.View;

/**
 * Opens the system settings from the panel's settings shortcut.
 */
final class ShortcutClickListener implements View.OnClickListener {
	final SettingsShortcutMenu menu;

	ShortcutClickListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		// Any click on the shortcut opens settings; the clicked view is not read.
		SettingsShortcutMenu.openSystemSettings(menu);
	}
}
